package app.tasks;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Another name of kotlinx.coroutines.Dispatchers. */
public final class AppDispatchers {
    public static final CoroutineDispatcher io = Dispatchers.getIO();

    private AppDispatchers() {
    }
}
