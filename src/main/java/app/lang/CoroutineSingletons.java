package app.lang;

/**
 * Another name of kotlin.Unit. Callers hold it in a variable of this type, and the final
 * kotlin.Unit cannot be extended, so INSTANCE is this type's single value.
 */
public final class CoroutineSingletons {
    public static final CoroutineSingletons INSTANCE = new CoroutineSingletons();

    private CoroutineSingletons() {
    }
}
