package keys;

/** Another name of the unsigned box r5.f_2 (kotlin.UByte); equal to r5.f_2 boxes of the same value. */
public final class ByteKey extends r5.f_2 {
    public ByteKey(byte value) {
        super(value);
    }
}
