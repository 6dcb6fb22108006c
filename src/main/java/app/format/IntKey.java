package app.format;

/** Another name of kotlin.UInt (r5.g_2): its toString-impl. */
public final class IntKey {
    private IntKey() {
    }

    public static String format(int value) {
        return r5.g_2.b(value);
    }
}
