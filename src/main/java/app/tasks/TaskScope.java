package app.tasks;

/** Another name of kotlinx.coroutines.CoroutineScope. */
public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
