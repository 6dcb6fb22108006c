/*
 * Turns swipes on a container into actions on two watcher layouts, self and rival, which share one
 * space with only one of them shown. On touch-up, the larger of the horizontal and vertical
 * movements decides the action. A wide horizontal swipe shows or hides the container, and a tall
 * vertical swipe flips every cell from the visible layout to the other. Each action first asks a
 * BeginnerGuide to accept its step (show 0, flip 1, hide 2), so during the tutorial they must
 * happen in that order. None of this runs unless IS_NEW_INTERACTION_ENABLED is on.
 */
package app.adjust;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleTask;

import com.zaltanix.core.app.ui.view.WatcherLayout;
import com.zaltanix.launcher.R;

import app.stream.ConfigKey;
import app.ui.CombatView;

import app.config.FlagChecker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;

import tls.ResultUtil;

import watcher.WatcherHolder;

public final class WatcherTouchListener implements View.OnTouchListener {

    public final View container;
    public final WatcherHolder selfWatcher;
    public final WatcherHolder rivalWatcher;
    /**
     * downX and downY keep the touch-down coordinates only when the press started in a zone that
     * counts; null means that axis adds no movement at touch-up.
     */
    public Float downX;
    public Float downY;
    public final Lazy stateLazy;

    public WatcherTouchListener(View view) {

        this.container = view;

        View selfView = view.findViewById(R.id.lyt_watcher_self);
        Intrinsics.checkNotNullExpressionValue(selfView, "findViewById(...)");
        this.selfWatcher = new WatcherHolder((WatcherLayout) selfView);

        View rivalView = view.findViewById(R.id.lyt_watcher_rival);
        Intrinsics.checkNotNullExpressionValue(rivalView, "findViewById(...)");
        this.rivalWatcher = new WatcherHolder((WatcherLayout) rivalView);

        // Built on first use; flip, showWatcher and hideWatcher all cast its value to
        // BeginnerGuide.
        this.stateLazy = LazyKt.lazy(new LifecycleTask(6, this));
    }

    public final void flip(float deltaY) {

        BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
        // While the guide is active and not at step 1, the flip is refused; at step 1 the guide
        // advances and the flip runs.
        if (!beginnerGuide.checkStep(1)) {
            return;
        }

        WatcherHolder rival = this.rivalWatcher;
        WatcherHolder self = this.selfWatcher;
        // The visible layout is the one flipped out; when rival is not VISIBLE, self is taken as
        // the shown one.
        Pair fromTo = rival.layout.getVisibility() == View.VISIBLE ? new Pair(rival, self) : new Pair(self, rival);
        // deltaY is downY minus upY, so a swipe toward the top gives deltaY > 0 and picks the
        // flip-down animators.
        Pair animIds = deltaY > 0.0f ? new Pair(R.animator.object_flip_down_out, R.animator.object_flip_down_in) : new Pair(R.animator.object_flip_up_out, R.animator.object_flip_up_in);
        WatcherHolder fromWatcher = (WatcherHolder) fromTo.getFirst();
        // Cells are walked over the from layout's index range, and the same index is used in the
        // other layout, so both cell arrays must cover that range.
        IntProgression indices = fromWatcher.layout.getIndices();
        int fromIndex = indices.getFirst();
        int toIndex = indices.getLast();

        // An empty range, with first above last, starts no animators.
        if (fromIndex <= toIndex) {

            while (true) {

                CombatView fromCell = fromWatcher.layout.cells[fromIndex];

                int outAnimId = ((Number) animIds.getFirst()).intValue();

                Intrinsics.checkNotNullParameter(fromCell, "<this>");

                Context fromContext = fromCell.getContext();
                Intrinsics.checkNotNullExpressionValue(fromContext, "getContext(...)");
                Animator loadAnimator = AnimatorInflater.loadAnimator(fromContext, outAnimId);

                Intrinsics.checkNotNullExpressionValue(loadAnimator, "loadAnimator(...)");
                loadAnimator.setTarget(fromCell);
                // Only the outgoing animator gets a FlipAnimatorListener, and the from/to pair it
                // carries lets that listener swap which layout is shown.
                loadAnimator.addListener(new FlipAnimatorListener(fromCell, fromIndex, fromTo));

                loadAnimator.start();

                CombatView toCell = ((WatcherHolder) fromTo.getSecond()).layout.cells[fromIndex];

                int inAnimId = ((Number) animIds.getSecond()).intValue();

                Context toContext = toCell.getContext();
                Intrinsics.checkNotNullExpressionValue(toContext, "getContext(...)");
                Animator loadAnimator2 = AnimatorInflater.loadAnimator(toContext, inAnimId);

                Intrinsics.checkNotNullExpressionValue(loadAnimator2, "loadAnimator(...)");
                loadAnimator2.setTarget(toCell);
                loadAnimator2.start();

                // Testing for the last index before incrementing ends the loop without stepping
                // past toIndex.
                if (fromIndex == toIndex) {
                    return;
                }

                fromIndex++;
            }
        }
    }

    public final void hideWatcher() {

        // Hiding an already hidden container does nothing and does not use up the guide step.
        if (!isVisible()) {
            return;
        }

        BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
        if (!beginnerGuide.checkStep(2)) {
            return;
        }

        WatcherLayout watcherLayout = this.selfWatcher.layout;

        // Whichever layout is visible slides out, and the kind 2 listener then sets the whole
        // container INVISIBLE.
        View view = watcherLayout.getVisibility() == View.VISIBLE ? watcherLayout : this.rivalWatcher.layout;

        anim.ViewAnimations.start(view, R.anim.set_watcher_out, new WatcherAnimationListener(2, this));

    }

    public final boolean isVisible() {

        return this.container.getVisibility() == View.VISIBLE;
    }

    public final void showWatcher() {

        // The guide check and the in animation happen only when the container was hidden; in every
        // case the container ends VISIBLE.
        if (!isVisible()) {

            BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
            // If the guide refuses step 0, the container still becomes VISIBLE, only without the
            // animation.
            if (beginnerGuide.checkStep(0)) {

                WatcherLayout watcherLayout = this.rivalWatcher.layout;

                anim.ViewAnimations.start(watcherLayout.getVisibility() == View.VISIBLE ? watcherLayout : this.selfWatcher.layout, R.anim.set_watcher_in, null);

            }
        }
        this.container.setVisibility(View.VISIBLE);

    }

    @Override

    public final boolean onTouch(View view, MotionEvent motionEvent) {

        Float deltaX;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        if (FlagChecker.isEnabled(ResultUtil.config, ConfigKey.IS_NEW_INTERACTION_ENABLED)) {

            int action = motionEvent.getAction();
            WatcherHolder watcherHolder = this.rivalWatcher;
            if (action == MotionEvent.ACTION_DOWN) {

                int left = watcherHolder.layout.getLeft();

                // While visible, downX is kept only for a press within half the rival width on
                // either side of the rival's left edge; while hidden, only for a press right of
                // that edge. For example, left 600 and width 200 accept x from 500 to 700 while
                // visible.
                this.downX = isVisible() ? left - (watcherHolder.layout.getWidth() / 2) > ((int) motionEvent.getX()) || ((int) motionEvent.getX()) > (watcherHolder.layout.getWidth() / 2) + left ? null : Float.valueOf(motionEvent.getX()) : motionEvent.getX() > ((float) left) ? Float.valueOf(motionEvent.getX()) : null;

                // downY is kept only while visible and when x is past left minus half the width. A
                // hidden container therefore has no vertical movement and can be shown but not
                // flipped.
                this.downY = !isVisible() ? null : motionEvent.getX() > ((float) (left - (watcherHolder.layout.getWidth() / 2))) ? Float.valueOf(motionEvent.getY()) : null;

            } else if (action == MotionEvent.ACTION_UP) {

                Number number = this.downX;

                float deltaY = 0.0f;
                if (number != null) {
                    float floatValue = number.floatValue();
                    this.downX = null;

                    // A positive deltaX means the finger ended left of where it went down.
                    deltaX = floatValue - motionEvent.getX();
                } else {
                    deltaX = 0.0f;
                }

                Number number2 = this.downY;

                if (number2 != null) {
                    float floatValue2 = number2.floatValue();
                    this.downY = null;

                    deltaY = floatValue2 - motionEvent.getY();
                }

                // When the two magnitudes are equal, including both zero, the vertical branch is
                // taken, and it needs more than a sixth of the rival height.
                float absDeltaX = Math.abs(deltaX);

                float absDeltaY = Math.abs(deltaY);

                // Horizontal swipes show or hide the watcher, vertical swipes flip it.
                if (absDeltaX > absDeltaY) {

                    // A horizontal swipe must exceed half the rival width, using integer division:
                    // width 200 needs more than 100. Positive deltaX, where the finger moved left,
                    // shows the panel; otherwise it hides.
                    if (absDeltaX > watcherHolder.layout.getWidth() / 2) {
                        if (deltaX > 0.0f) {

                            showWatcher();
                            return true;
                        }
                        hideWatcher();

                        return true;
                    }

                } else if (absDeltaY > watcherHolder.layout.getHeight() / 6) {

                    flip(deltaY);
                    return true;
                }

            }
        }

        // Touch-down, moves and swipes below the thresholds return false, so the view's own touch
        // handling still runs.
        return false;
    }


}
