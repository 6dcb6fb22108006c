package app.animation;

import android.animation.AnimatorSet;

public final class AnimatorController {
    public static final AnimatorController INSTANCE = new AnimatorController();

    public final void reverse(AnimatorSet animatorSet) {
        f6.h.e(animatorSet, "animatorSet");
        animatorSet.reverse();
    }

    /**
     * playTime is a position in milliseconds within the set, not a delay before starting.
     */
    public final void seekTo(AnimatorSet animatorSet, long playTime) {
        f6.h.e(animatorSet, "animatorSet");
        animatorSet.setCurrentPlayTime(playTime);
    }
}
