package fragment;

import android.app.Activity;

import app.core.BilibiliLinkHelper;

import com.bumptech.glide.AppUtils;

import java.io.File;

/**
 * After the notice dialog: opens the notice's jump link and stores the notice in
 * cache/notice.txt so that it shows once.
 */
public final class JumpRunnable implements Runnable {
    public final Activity activity;
    public final byte[] notice;
    public final String link;
    public final int kind;

    public JumpRunnable(Activity activity, byte[] notice, String link, int kind) {
        this.activity = activity;
        this.notice = notice;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BilibiliLinkHelper.openLink(activity, link);
        AppUtils.writeBytes(new File(activity.getCacheDir(), "notice.txt"), notice);
    }
}
