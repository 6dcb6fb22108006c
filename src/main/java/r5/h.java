package r5;

/**
 * Obfuscated name of kotlin.Unit. Callers hold it in a variable of this type, and the final
 * kotlin.Unit cannot be extended, so c is this type's single value.
 */
public final class h {
    public static final h c = new h();

    private h() {
    }
}
