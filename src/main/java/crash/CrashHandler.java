package crash;

import android.app.Activity;
import android.util.Log;

import app.animation.CrashState;

/**
 * Default handler for uncaught exceptions: logs the first crash and lets the crash state's
 * listener close the activity on the main thread.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();
    public Activity activity;
    public CrashState crashState;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        CrashState state = crashState;
        if (state != null && !state.handled && state.listener != null && activity != null) {
            state.handled = true;
            activity.runOnUiThread(() -> state.listener.onActivityResult(null));
        }
    }
}
