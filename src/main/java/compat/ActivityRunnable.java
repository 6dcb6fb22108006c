package compat;

import android.app.Activity;

import app.webview.LiteActivityTask;

import com.bumptech.glide.AppUtils;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import java.io.File;

/**
 * Runnable by kind: 7 stores the shown notice (arg, bytes) in cache/notice.txt so that it shows
 * once; 4 (arg, a skill-use reply that rewrote a PP) refreshes the game screen's watcher panels
 * (LiteActivityTask 5).
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;
    public final Object arg;

    public ActivityRunnable(Activity activity, int kind, Object arg) {
        this.activity = activity;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            AppUtils.writeBytes(new File(activity.getCacheDir(), "notice.txt"), (byte[]) arg);
        } else {
            new LiteActivityTask((LiteActivity) activity, 5).run();
        }
    }
}
