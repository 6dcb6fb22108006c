/*
 * Handles a click on a recommendation panel. It launches RecommendFetchCoroutine with a code and
 * an optional key, hides the panel's view, then cancels its pending dismiss action. All four
 * branches run these steps in the same order and differ only in what they pass: 0 and 1 send code
 * 17 with keys 0 and 1, 2 sends 21 with no key, and any other actionType sends 23. Each step is
 * skipped when its holder field is null, so a holder without state still hides its view and
 * cancels its action.
 */
package app.adjust;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.animation.RecommendationStub;
import app.handlers.RecommendFetchCoroutine;
import app.handlers.RecommendState;
import app.lifecycle.ConditionalAction;

import app.util.UByteBox;
import com.zaltanix.lite.app.ui.activity.LiteActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DismissClickListener implements View.OnClickListener {

    public final int actionType;
    public final RecommendationStub holder;

    /**
     * actionType selects the branch in onClick, and values outside 0 to 2 fall to the default
     * branch.
     */
    public DismissClickListener(RecommendationStub holder, int actionType) {

        this.actionType = actionType;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        switch (this.actionType) {
            case 0:
                UByteBox key = new UByteBox((byte) 0);
                // The fetch runs only when the holder has state, and that state's activity must be
                // a LiteActivity or the cast throws.
                RecommendState recommendState = (RecommendState) holder.state;
                if (recommendState != null) {
                    LiteActivity activity = (LiteActivity) recommendState.activity;
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled if
                    // the activity is destroyed; onClick returns without waiting for it.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecommendFetchCoroutine(activity, (byte) 17, key, null));
                }

                // The view is hidden whether or not a fetch was launched.
                View view2 = (View) holder.view;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                ConditionalAction conditionalAction = holder.dismissAction;
                if (conditionalAction != null) {
                    // The field is cleared before cancel() runs, so a second click or a re-entrant call
                    // cannot run the same action again.
                    holder.dismissAction = null;
                    conditionalAction.cancel();
                    return;
                }
                return;
            case 1:
                UByteBox key2 = new UByteBox((byte) 1);
                RecommendState recommendState2 = (RecommendState) holder.state;
                if (recommendState2 != null) {
                    LiteActivity activity2 = (LiteActivity) recommendState2.activity;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecommendFetchCoroutine(activity2, (byte) 17, key2, null));
                }

                View view3 = (View) holder.view;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                ConditionalAction conditionalAction2 = holder.dismissAction;
                if (conditionalAction2 != null) {
                    holder.dismissAction = null;
                    conditionalAction2.cancel();
                    return;
                }
                return;
            case 2:
                // Unlike branches 0 and 1, no UByteBox key is built here, and null is passed in
                // its place.
                RecommendState recommendState3 = (RecommendState) holder.state;
                if (recommendState3 != null) {
                    LiteActivity activity3 = (LiteActivity) recommendState3.activity;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecommendFetchCoroutine(activity3, (byte) 21, null, null));
                }

                View view4 = (View) holder.view;
                if (view4 != null) {
                    view4.setVisibility(View.GONE);
                }
                ConditionalAction conditionalAction3 = holder.dismissAction;
                if (conditionalAction3 != null) {
                    holder.dismissAction = null;
                    conditionalAction3.cancel();
                    return;
                }
                return;
            // Any actionType other than 0, 1 or 2 lands here and uses code 23.
            default:
                RecommendState recommendState4 = (RecommendState) holder.state;
                if (recommendState4 != null) {
                    LiteActivity activity4 = (LiteActivity) recommendState4.activity;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new RecommendFetchCoroutine(activity4, (byte) 23, null, null));
                }

                View view5 = (View) holder.view;
                if (view5 != null) {
                    view5.setVisibility(View.GONE);
                }
                ConditionalAction conditionalAction4 = holder.dismissAction;
                if (conditionalAction4 != null) {
                    holder.dismissAction = null;
                    conditionalAction4.cancel();
                    return;
                }
                return;
        }
    }
}
