package app.stream;

import android.app.Activity;
import android.content.Context;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import app.dialog2.MessageDialog;

import app.browser.LinkRouter;

/**
 * kind selects the job, and jobs chain: 0 passes kind 1 as the dialog callback.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context context;

    public DelayedTask(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Context context = this.context;
        switch (i) {
            case 0:
                Context dialogContext = this.context;
                new MessageDialog(dialogContext, "由于游戏改动造成软件功能失效，\n请及时在频道发帖反馈！").showWithCallback(new DelayedTask(dialogContext, 1));
                return;
            case 1:
                int flag = BrowserActivity.$stable;
                LinkRouter.openUrl(context, "https://channel.example/share?inviteCode=INVITE_CODE", "青石社群", 4);
                Activity activity = null;
                // After h1.d_2.q, only an Activity context is finished, and other contexts are
                // left open.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity == null) {
                    return;
                }
                activity.finish();
                return;
        }
    }
}
