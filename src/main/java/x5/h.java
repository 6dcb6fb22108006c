package x5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Obfuscated name of kotlin.coroutines.jvm.internal.SuspendLambda for a two-argument suspend
 * lambda: h is create and i is invokeSuspend.
 */
public abstract class h extends SuspendLambda implements v5.d_2 {
    public h(v5.d_2 completion) {
        super(2, completion);
    }

    public abstract v5.d_2 h(Object value, v5.d_2 completion);

    public abstract Object i(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        v5.d_2 wrapped;
        if (completion instanceof v5.d_2) {
            wrapped = (v5.d_2) completion;
        } else {
            Continuation<Object> real = (Continuation<Object>) completion;
            wrapped = new v5.d_2() {
                @Override
                public CoroutineContext getContext() {
                    return real.getContext();
                }

                @Override
                public void resumeWith(Object result) {
                    real.resumeWith(result);
                }
            };
        }
        return (Continuation<Unit>) (Continuation<?>) h(value, wrapped);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return i(result);
    }
}
