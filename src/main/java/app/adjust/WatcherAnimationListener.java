/*
 * Hides a target when an animation ends, with kind choosing the target type. Kind 0 sets a plain
 * View GONE, kind 1 sets a ViewHandle's view GONE, and any other kind sets a
 * WatcherTouchListener's container INVISIBLE. Start and repeat do nothing apart from the null
 * check that kind 0 applies to its animation argument.
 */
package app.adjust;

import android.view.View;
import android.view.animation.Animation;

import app.animation.ViewHandle;
import kotlin.jvm.internal.Intrinsics;

public final class WatcherAnimationListener implements Animation.AnimationListener {

    public final int kind;
    public final Object target;

    public WatcherAnimationListener(int kind, Object target) {

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((View) this.target).setVisibility(View.GONE);
                return;
            case 1:
                ((View) ((ViewHandle) this.target).view).setVisibility(View.GONE);
                return;
            default:
                ((WatcherTouchListener) this.target).container.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                return;
            default:

                return;
        }
    }


}
