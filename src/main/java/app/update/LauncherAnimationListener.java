/*
 * Reacts to the end of an animation by toggling retry-related views on a LauncherActivity, with
 * one listener class serving two roles chosen by mode. Mode 0 hides the progress bar and enables
 * the retry button. Every other mode hides the retry layout and disables the retry button. The
 * activity's progressBar, retryButton and retryLayout fields are read only when the animation
 * ends, so they must be assigned by then. The start and repeat callbacks only check that the
 * animation argument is non-null.
 */
package app.update;

import android.view.View;
import android.view.animation.Animation;

import com.zaltanix.launcher.LauncherActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LauncherAnimationListener implements Animation.AnimationListener {

    public final LauncherActivity activity;
    /**
     * 0 selects the progress-finished branch in onAnimationEnd; any other value, negatives
     * included, falls to default.
     */
    public final int mode;

    public LauncherAnimationListener(LauncherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        switch (mode) {
            case 0:
                // Each view is checked before use; a null one goes to
                // Intrinsics.throwUninitializedPropertyAccessException with its name and is followed by a throw.
                Intrinsics.checkNotNullParameter(animation, "animation");
                View progressBar = activity.progressBar;
                if (progressBar != null) {
                    // Invisible, so the view keeps its space in the layout.
                    progressBar.setVisibility(View.INVISIBLE);
                    // The button is enabled only after the progress bar has been hidden, so an
                    // unset progressBar leaves the button's state unchanged.
                    View retryButton = activity.retryButton;
                    if (retryButton != null) {
                        retryButton.setEnabled(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("retryButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }

            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                // Mirror of case 0: the layout is hidden first and the button disabled second, so
                // an unset retryLayout leaves the button untouched.
                View retryLayout = activity.retryLayout;
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.INVISIBLE);
                    View retryButton = activity.retryButton;
                    if (retryButton != null) {
                        retryButton.setEnabled(false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("retryButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("retryLayout");
                    throw null;
                }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Neither this callback nor onAnimationStart depends on mode; both only validate the
        // argument.
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
        }
    }
}
