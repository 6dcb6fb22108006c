package core;

/** Another name of kotlin.UByte (r5.f_2): its toString-impl. */
public final class ByteKey {
    private ByteKey() {
    }

    public static String asString(byte value) {
        return r5.f_2.a(value);
    }
}
