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
import org.json.JSONObject;

import tls.ResultUtil;

import watcher.WatcherHolder;

/**
 * Swipe handling for the watcher panel. Show, flip and hide are guide steps 0, 1 and 2; while the
 * guide runs, an out-of-order gesture is ignored.
 */
public final class WatcherTouchListener implements View.OnTouchListener {

    public final View container;
    public final WatcherHolder selfWatcher;
    public final WatcherHolder rivalWatcher;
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

        // The guide and its prefs are created on first use, not when the listener is built.
        this.stateLazy = LazyKt.lazy(new LifecycleTask(6, this));
    }

    public final void flip(float f) {

        BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
        if (!beginnerGuide.checkStep(1)) {
            return;
        }

        WatcherHolder watcherHolder = this.rivalWatcher;
        WatcherHolder watcherHolder2 = this.selfWatcher;
        // The layout currently visible becomes the source. If rival is not visible, self is
        // treated as the source.
        Pair fromTo = watcherHolder.layout.getVisibility() == 0 ? new Pair(watcherHolder, watcherHolder2) : new Pair(watcherHolder2, watcherHolder);
        // f is downY minus upY, so a swipe toward the top gives f > 0 and picks the flip-down
        // animators.
        Pair animIds = f > 0.0f ? new Pair(R.animator.object_flip_down_out, R.animator.object_flip_down_in) : new Pair(R.animator.object_flip_up_out, R.animator.object_flip_up_in);
        WatcherHolder fromWatcher = (WatcherHolder) fromTo.getFirst();
        IntProgression indices = fromWatcher.layout.getIndices();
        int fromIndex = indices.getFirst();
        int toIndex = indices.getLast();

        // Cells run from fromIndex through toIndex inclusive. An empty range (from > to) animates
        // nothing.
        if (fromIndex <= toIndex) {

            while (true) {

                CombatView cell1 = fromWatcher.layout.cells[fromIndex];

                int firstValue = ((Number) animIds.getFirst()).intValue();

                Intrinsics.checkNotNullParameter(cell1, "<this>");

                Context context1 = cell1.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                Animator loadAnimator = AnimatorInflater.loadAnimator(context1, firstValue);

                Intrinsics.checkNotNullExpressionValue(loadAnimator, "loadAnimator(...)");
                loadAnimator.setTarget(cell1);
                // Only source cells carry the listener. The visibility swap therefore needs the
                // range to include index 0.
                loadAnimator.addListener(new FlipAnimatorListener((CombatView) cell1, fromIndex, fromTo));

                loadAnimator.start();

                // The target layout is indexed the same way, so it must have at least toIndex + 1
                // cells.
                CombatView cell2 = ((WatcherHolder) fromTo.getSecond()).layout.cells[fromIndex];

                int secondValue = ((Number) animIds.getSecond()).intValue();

                Context context2 = cell2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                Animator loadAnimator2 = AnimatorInflater.loadAnimator(context2, secondValue);

                Intrinsics.checkNotNullExpressionValue(loadAnimator2, "loadAnimator(...)");
                loadAnimator2.setTarget(cell2);
                loadAnimator2.start();

                if (fromIndex == toIndex) {
                    return;
                }

                fromIndex++;
            }
        }
    }

    public final void hideWatcher() {

        // Hiding needs the panel visible before the guide is consulted.
        if (!isVisible()) {
            return;
        }

        BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
        if (!beginnerGuide.checkStep(2)) {
            return;
        }

        WatcherLayout watcherLayout = this.selfWatcher.layout;

        // Self is checked first. Listener kind 2 sets the container INVISIBLE when the animation
        // ends.
        View view = watcherLayout.getVisibility() == 0 ? watcherLayout : this.rivalWatcher.layout;

        anim.ViewAnimations.start(view, R.anim.set_watcher_out, new WatcherAnimationListener(2, this));

    }

    public final boolean isVisible() {

        return this.container.getVisibility() == 0;
    }

    public final void showWatcher() {

        if (!isVisible()) {

            BeginnerGuide beginnerGuide = (BeginnerGuide) this.stateLazy.getValue();
            // The slide-in only runs when the panel was hidden and the guide allows step 0. The
            // container is made VISIBLE in every case.
            if (beginnerGuide.checkStep(0)) {

                WatcherLayout watcherLayout = this.rivalWatcher.layout;

                anim.ViewAnimations.start(watcherLayout.getVisibility() == 0 ? watcherLayout : this.selfWatcher.layout, R.anim.set_watcher_in, null);

            }
        }
        this.container.setVisibility(0);

    }

    @Override

    public final boolean onTouch(View view, MotionEvent motionEvent) {

        Float f;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");

        FlagChecker flagChecker = ConfigKey.CONVERTER;

        JSONObject jSONObject = ResultUtil.config;

        ConfigKey configKey = ConfigKey.IS_NEW_INTERACTION_ENABLED;

        flagChecker.getClass();

        // Gestures are handled only while this config flag is set. Otherwise the event is left
        // unconsumed.
        if (FlagChecker.isEnabled(jSONObject, configKey)) {

            int action = motionEvent.getAction();
            WatcherHolder watcherHolder = this.rivalWatcher;
            if (action == 0) {

                int left = watcherHolder.layout.getLeft();

                // When visible, downX is kept only within half the rival width around its left
                // edge. For example, left 400 and width 200 accept x from 300 to 500. When hidden,
                // any x above 400 counts.
                this.downX = isVisible() ? left - (watcherHolder.layout.getWidth() / 2) > ((int) motionEvent.getX()) || ((int) motionEvent.getX()) > (watcherHolder.layout.getWidth() / 2) + left ? null : Float.valueOf(motionEvent.getX()) : motionEvent.getX() > ((float) left) ? Float.valueOf(motionEvent.getX()) : null;

                this.downY = !isVisible() ? null : motionEvent.getX() > ((float) (left - (watcherHolder.layout.getWidth() / 2))) ? Float.valueOf(motionEvent.getY()) : null;

            } else if (action == 1) {

                Number number = this.downX;

                float f2 = 0.0f;
                if (number != null) {
                    float floatValue = number.floatValue();
                    this.downX = null;

                    // A missing down coordinate counts as no movement on that axis. Both stored
                    // values are cleared after use.
                    f = floatValue - motionEvent.getX();
                } else {
                    f = 0.0f;
                }

                Number number2 = this.downY;

                if (number2 != null) {
                    float floatValue2 = number2.floatValue();
                    this.downY = null;

                    f2 = floatValue2 - motionEvent.getY();
                }

                float fAbs = Math.abs(f);

                float fAbs2 = Math.abs(f2);

                // Horizontal swipes show or hide the watcher, vertical swipes flip it.
                if (fAbs > fAbs2) {

                    // A horizontal swipe must exceed half the rival width, using integer division:
                    // width 200 needs more than 100. Positive f, where the finger moved left,
                    // shows the panel; otherwise it hides.
                    if (fAbs > watcherHolder.layout.getWidth() / 2) {
                        if (f > 0.0f) {

                            showWatcher();
                            return true;
                        }
                        hideWatcher();

                        return true;
                    }

                } else if (fAbs2 > watcherHolder.layout.getHeight() / 6) {

                    flip(f2);
                    return true;
                }

            }
        }

        return false;
    }


}
