package app.binary;

/**
 * A reply or list entry that fills itself from a game packet body.
 */
public interface BinaryReadable {
    void readFrom(ProtoReader reader);
}
