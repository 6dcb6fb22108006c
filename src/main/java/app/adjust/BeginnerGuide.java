/*
 * Runs a three-step tutorial overlay in which each step shows one step view and a one-based "step
 * n of 3" label, and the guide moves on only when checkStep receives the step currently shown. The
 * root, the label and the list of step views are all resolved lazily; the latter two come from
 * TutorialViewSupplier, which reads back getRootView. Finishing the last step hides the overlay
 * and stores a false beginner flag in private preferences, which the constructor reads back with
 * true as the default.
 */
package app.adjust;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.LifecycleTask;

import com.zaltanix.launcher.R;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BeginnerGuide {

    /**
     * TutorialViewSupplier looks these up by index 0 to STEP_COUNT - 1, so the array length must
     * stay equal to STEP_COUNT.
     */
    public static final int[] stepViewIds = {R.id.lyt_tutorial_0, R.id.lyt_tutorial_1, R.id.lyt_tutorial_2};

    public static final int STEP_COUNT = 3;

    public final Lazy rootLazy;

    public final Lazy stepTextLazy;

    public final Lazy stepListLazy;

    public boolean isBeginner;

    public int currentStep;


    public BeginnerGuide(ViewStub viewStub) {

        this.rootLazy = LazyKt.lazy(new LifecycleTask(4, viewStub));

        this.stepTextLazy = LazyKt.lazy(new TutorialViewSupplier(this, 0));
        this.stepListLazy = LazyKt.lazy(new TutorialViewSupplier(this, 1));

        this.isBeginner = viewStub.getContext().getSharedPreferences("BeginnerGuidePrefs", Context.MODE_PRIVATE).getBoolean("is_beginner", true);
        // -1 means no step is active, so checkStep lets every step through until showStep is
        // called with a step from 0 to 2.
        this.currentStep = -1;
    }

    public final View getRootView() {

        return (View) this.rootLazy.getValue();
    }

    // Advances the guide when the expected step is done; outside the guide every step is allowed.
    public final boolean checkStep(int step) {

        int current = this.currentStep;
        if (current < 0 || current >= STEP_COUNT) {

            return true;
        }

        boolean expected = current == step;
        if (expected) {

            showStep(current + 1);
        }

        return expected;
    }

    public final void showStep(int step) {

        this.currentStep = step;
        // Steps 0 to 2 update the views, and any value of STEP_COUNT or more ends the guide. A
        // negative step also takes this branch and hides every step view, because no index matches
        // it.
        if (step < STEP_COUNT) {

            int index = 0;

            for (View view : (List<View>) this.stepListLazy.getValue()) {

                Intrinsics.checkNotNull(view);

                int next = index + 1;
                // Only the view at the current index is VISIBLE. All others are GONE.
                view.setVisibility(index == step ? View.VISIBLE : View.GONE);
                index = next;
            }

            Lazy lazyView = this.stepTextLazy;
            ((TextView) lazyView.getValue()).setText(((TextView) lazyView.getValue()).getContext().getString(R.string.format_step, new Object[]{Integer.valueOf(step + 1), Integer.valueOf(STEP_COUNT)}));
            return;
        }

        // All steps done: hide the guide and remember that it was finished.
        getRootView().setVisibility(View.GONE);

        this.isBeginner = false;

        SharedPreferences prefs = getRootView().getContext().getSharedPreferences("BeginnerGuidePrefs", Context.MODE_PRIVATE);

        Intrinsics.checkNotNullExpressionValue(prefs, "<get-prefs>(...)");

        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("is_beginner", false);
        edit.apply();

    }


}
