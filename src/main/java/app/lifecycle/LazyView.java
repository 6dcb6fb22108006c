package app.lifecycle;

import kotlin.jvm.functions.Function0;

/** Another name of kotlin.Lazy made by LazyKt.lazy (r5.e_2). */
public final class LazyView extends r5.e_2 {
    public LazyView(Function0 initializer) {
        super(initializer);
    }
}
