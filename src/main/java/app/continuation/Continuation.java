package app.continuation;

/** Another name of kotlin.coroutines.Continuation. */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
