package app.animation;

import android.animation.AnimatorSet;

public final class AnimatorDurations {
    public static final AnimatorDurations INSTANCE = new AnimatorDurations();

    /**
     * Total duration in milliseconds, including start delay; infinite if any child repeats
     * forever.
     */
    public final long getTotalDuration(AnimatorSet animatorSet) {
        f6.h.e(animatorSet, "animatorSet");
        return animatorSet.getTotalDuration();
    }
}
