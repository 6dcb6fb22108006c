package app.animation;

import android.animation.AnimatorSet;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorController {
    public static final AnimatorController INSTANCE = new AnimatorController();

    public final void reverse(AnimatorSet animatorSet) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.reverse();
    }

    /**
     * playTime is a position in milliseconds within the set, not a delay before starting.
     */
    public final void seekTo(AnimatorSet animatorSet, long playTime) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.setCurrentPlayTime(playTime);
    }
}
