package app.animation;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The crash handler's state: handled turns true at the first crash, and listener is told of it.
 */
public final class CrashState {
    public final int kind;
    public boolean handled;
    public ActivityResultCallback<ActivityResult> listener;

    public CrashState(int kind, boolean handled) {
        this.kind = kind;
        this.handled = handled;
    }
}
