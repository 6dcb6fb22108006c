package app.adjust;

import android.app.Activity;
import android.view.View;

import app.lifecycle.ConditionalAction;
import app.lifecycle.GuardedAction;
import app.webview.WebController;
import com.zaltanix.launcher.R;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustClickListener implements View.OnClickListener {
    public ConditionalAction currentJob;
    public final WebController client;
    public final View panel;
    /**
     * This single BattleStarter instance is shared by every listener.
     */
    public static final BattleStarter HANDLER = new BattleStarter();
    /**
     * The client's activity must contain lyt_adjust with both adjust buttons, and it must be an
     * Activity or the cast throws. This listener handles clicks on both buttons.
     */
    public AdjustClickListener(WebController client) {
        Intrinsics.checkNotNullParameter(client, "client");
        Activity activity = (Activity) client.getActivity();
        View root = activity.findViewById(R.id.lyt_adjust);
        Intrinsics.checkNotNullExpressionValue(root, "findViewById(...)");
        this.panel = root;
        this.panel.findViewById(R.id.btn_hpAdjust).setOnClickListener(this);
        this.panel.findViewById(R.id.btn_ppAdjust).setOnClickListener(this);
        this.client = client;
    }
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A stored job runs before any dispatch, even for views that match neither button. It is
        // not cleared here, so it runs again on every later click.
        GuardedAction job = this.currentJob;
        if (job != null) {
            job.execute();
        }
        int id = v.getId();
        // Both buttons launch under the same task name and differ only in the coroutine wrapped by
        // SuspendTaskLambda.
        if (id == R.id.btn_hpAdjust) {
            CustomPressCoroutine continuation = new CustomPressCoroutine(this, null);
            WebController clientUtils = this.client;
            Intrinsics.checkNotNullParameter(clientUtils, "<this>");
            clientUtils.channel.launch("战前微操", new SuspendTaskLambda(clientUtils, continuation, null));
            return;
        }
        if (id == R.id.btn_ppAdjust) {
            SkillCastCoroutine continuation2 = new SkillCastCoroutine(this, null);
            WebController clientUtils2 = this.client;
            Intrinsics.checkNotNullParameter(clientUtils2, "<this>");
            clientUtils2.channel.launch("战前微操", new SuspendTaskLambda(clientUtils2, continuation2, null));
        }
    }
}
