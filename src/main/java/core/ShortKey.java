package core;

/** Another name of kotlin.UShort (r5.i): its toString-impl. */
public final class ShortKey {
    private ShortKey() {
    }

    public static String asString(short value) {
        return r5.i.a(value);
    }
}
