/*
 * Wires the two adjust buttons inside lyt_adjust to one click listener that starts a suspend task
 * on the controller's channel. On each click, any job held in currentJob is executed first. Then
 * the button id chooses the coroutine: a CustomPressCoroutine for btn_hpAdjust or a
 * SkillCastCoroutine for btn_ppAdjust. That coroutine is wrapped with the controller in a
 * SuspendTaskLambda and launched under the name "战前微操". The constructor looks the views up in the
 * activity, so the layout must already be set when it runs.
 */
package app.adjust;

import android.app.Activity;
import android.view.View;

import app.lifecycle.ConditionalAction;
import app.lifecycle.GuardedAction;
import app.webview.WebController;
import com.zaltanix.launcher.R;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustClickListener implements View.OnClickListener {
    /**
     * Executed at the start of every click when non-null; nothing in this file assigns it.
     */
    public ConditionalAction currentJob;
    public final WebController controller;
    public final View panel;
    public static final BattleStarter BATTLE_STARTER = new BattleStarter();
    /**
     * The controller's activity must contain lyt_adjust with both adjust buttons, and it must be an
     * Activity or the cast throws. This listener handles clicks on both buttons.
     */
    public AdjustClickListener(WebController controller) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        Activity activity = (Activity) controller.getActivity();
        View root = activity.findViewById(R.id.lyt_adjust);
        Intrinsics.checkNotNullExpressionValue(root, "findViewById(...)");
        this.panel = root;
        // Both buttons share this listener, so onClick tells them apart by view id.
        this.panel.findViewById(R.id.btn_hpAdjust).setOnClickListener(this);
        this.panel.findViewById(R.id.btn_ppAdjust).setOnClickListener(this);
        this.controller = controller;
    }
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        GuardedAction job = this.currentJob;
        if (job != null) {
            job.execute();
        }
        int id = v.getId();
        // Any other id launches nothing, although currentJob has already been executed by this
        // point.
        if (id == R.id.btn_hpAdjust) {
            CustomPressCoroutine continuation = new CustomPressCoroutine(this, null);
            WebController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "<this>");
            controller.channel.launch("战前微操", new SuspendTaskLambda(controller, continuation, null));
            return;
        }
        if (id == R.id.btn_ppAdjust) {
            SkillCastCoroutine continuation2 = new SkillCastCoroutine(this, null);
            WebController controller = this.controller;
            Intrinsics.checkNotNullParameter(controller, "<this>");
            controller.channel.launch("战前微操", new SuspendTaskLambda(controller, continuation2, null));
        }
    }
}
