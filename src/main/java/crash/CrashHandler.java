package crash;

import android.app.Activity;
import android.util.Log;

import app.animation.LaunchBlock;

/**
 * Default handler for uncaught exceptions: logs the first crash and lets the launch block's
 * listener close the activity on the main thread.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();
    public Activity activity;
    public LaunchBlock launchBlock;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        LaunchBlock block = launchBlock;
        if (block != null && !block.handled && block.listener != null && activity != null) {
            block.handled = true;
            activity.runOnUiThread(() -> block.listener.onActivityResult(null));
        }
    }
}
