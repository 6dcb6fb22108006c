package app.coroutine;

/** Another name of kotlinx.coroutines.CoroutineScope. */
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
