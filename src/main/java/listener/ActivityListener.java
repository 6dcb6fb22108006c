package listener;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Finishes the activity once the chooser it started returns, or after a crash.
 */
public final class ActivityListener implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;

    public ActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        activity.finish();
    }
}
