package app.coroutine;

import android.view.View;
import android.view.animation.Animation;

/** Another name of the view-animation helper v5.g_2.Y. */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }

    public static void startAnimation(View view, int animRes, Animation.AnimationListener listener) {
        v5.g_2.Y(view, animRes, listener);
    }
}
