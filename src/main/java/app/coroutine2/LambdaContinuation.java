package app.coroutine2;

import app.continuation.Continuation;
import app.coroutine.Resumable;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Another name of kotlin.coroutines.jvm.internal.SuspendLambda for a two-argument suspend lambda.
 * Its subclasses override create for one of the two names of Continuation.
 */
public abstract class LambdaContinuation extends SuspendLambda implements Resumable, Continuation {
    public LambdaContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(2, completion);
    }

    public Resumable create(Object value, Resumable completion) {
        return (Resumable) create(value, (Continuation) Completion.of(completion));
    }

    public Continuation create(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation<?>) create(value, (Resumable) Completion.of(completion));
    }

    /** Hands a completion of either name on to the real one. */
    private static final class Completion implements Resumable, Continuation {
        private final kotlin.coroutines.Continuation<Object> real;

        private Completion(kotlin.coroutines.Continuation<Object> real) {
            this.real = real;
        }

        @SuppressWarnings("unchecked")
        static Object of(kotlin.coroutines.Continuation<?> completion) {
            if (completion == null || (completion instanceof Resumable && completion instanceof Continuation)) {
                return completion;
            }
            return new Completion((kotlin.coroutines.Continuation<Object>) completion);
        }

        @Override
        public CoroutineContext getContext() {
            return real.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            real.resumeWith(result);
        }
    }
}
