package r5;

/** Obfuscated name of kotlin.Pair: g is first, h_2 is second. */
public final class b_2 {
    public final Object g;
    public final Object h_2;

    public b_2(Object first, Object second) {
        this.g = first;
        this.h_2 = second;
    }
}
