package o6;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Obfuscated name of kotlinx.coroutines.Dispatchers: b is IO. */
public final class h0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private h0_2() {
    }
}
