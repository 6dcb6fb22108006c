package app.adjust;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.CombatView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import watcher.WatcherHolder;

/**
 * Runs when one cell's flip ends. Only position 0 swaps pair.first to INVISIBLE and pair.second to
 * VISIBLE, so the swap happens once per flip.
 */
public final class FlipAnimatorListener extends AnimatorListenerAdapter {

    public final int position;
    public final CombatView view;

    public final Pair pair;

    public FlipAnimatorListener(CombatView view, int position, Pair pair) {

        this.view = view;
        this.position = position;
        this.pair = pair;
    }

    @Override

    public final void onAnimationEnd(Animator animator) {

        Intrinsics.checkNotNullParameter(animator, "animation");

        // Rotation is cleared so the cell sits flat for the next flip.
        this.view.setRotationX(0.0f);
        // The first cell's animation swaps which watcher layout is shown.
        if (this.position == 0) {

            ((WatcherHolder) this.pair.getFirst()).layout.setVisibility(View.INVISIBLE);
            ((WatcherHolder) this.pair.getSecond()).layout.setVisibility(View.VISIBLE);
        }

    }


}
