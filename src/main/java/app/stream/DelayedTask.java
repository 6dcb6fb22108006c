package app.stream;

import android.app.Activity;
import android.content.Context;

import app.dialog2.MessageDialog;

import app.browser.LinkRouter;

/**
 * kind selects the job, and jobs chain: 0 passes kind 1 as the dialog callback.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context context;

    public DelayedTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                new MessageDialog(context, "由于游戏改动造成软件功能失效，\n请及时在频道发帖反馈！").showWithCallback(new DelayedTask(context, 1));
                return;
            case 1:
                LinkRouter.openUrl(context, "https://channel.example/share?inviteCode=INVITE_CODE", "青石社群", 4);
                Activity activity = null;
                // After LinkRouter.openUrl, only an Activity context is finished, and other contexts
                // are left open.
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
