package app.message;

import app.binary.ProtoReader;

/**
 * A reply in protobuf wire format that fills itself from a reader.
 */
public interface ProtoMessage {
    void decode(ProtoReader reader);
}
