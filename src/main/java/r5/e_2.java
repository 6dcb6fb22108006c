package r5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Obfuscated name of kotlin.Lazy made by LazyKt.lazy: a and get are getValue. */
public class e_2 implements Lazy<Object> {
    private final Lazy<Object> lazy;

    @SuppressWarnings("unchecked")
    public e_2(Function0 initializer) {
        this.lazy = LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    public final Object a() {
        return getValue();
    }

    public final Object get() {
        return getValue();
    }
}
