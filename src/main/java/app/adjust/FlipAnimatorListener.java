package app.adjust;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.CombatView;

import kotlin.jvm.internal.Intrinsics;
import watcher.WatcherHolder;

/**
 * Runs when one cell's flip ends. Only position 0 swaps pair.g to INVISIBLE and pair.h_2 to
 * VISIBLE, so the swap happens once per flip.
 */
public final class FlipAnimatorListener extends AnimatorListenerAdapter {

    public final int position;
    public final CombatView view;

    public final r5.b_2 pair;

    public FlipAnimatorListener(CombatView combatView, int i, r5.b_2 scoredPair) {

        this.view = combatView;
        this.position = i;
        this.pair = scoredPair;
    }

    @Override

    public final void onAnimationEnd(Animator animator) {

        Intrinsics.checkNotNullParameter(animator, "animation");

        // Rotation is cleared so the cell sits flat for the next flip.
        this.view.setRotationX(0.0f);
        // The first cell's animation swaps which watcher layout is shown.
        if (this.position == 0) {

            ((WatcherHolder) this.pair.g).layout.setVisibility(4);
            ((WatcherHolder) this.pair.h_2).layout.setVisibility(0);
        }

    }


}
