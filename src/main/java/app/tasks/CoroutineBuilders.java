package app.tasks;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/** Another name of kotlinx.coroutines builders: start is launch, scopeOf is CoroutineScope(). */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    public static Job start(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return o6.z_2.j(scope, context, block, mask);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
