package keys;

/** Another name of the unsigned box r5.i (kotlin.UShort); equal to r5.i boxes of the same value. */
public final class ShortKey extends r5.i {
    public ShortKey(short value) {
        super(value);
    }
}
