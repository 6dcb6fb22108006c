package s5;

/** Obfuscated name of kotlin.collections.IndexedValue: a is index, b is value. */
public final class r_2 {
    public final int a;
    public final Object b;

    public r_2(int index, Object value) {
        this.a = index;
        this.b = value;
    }
}
