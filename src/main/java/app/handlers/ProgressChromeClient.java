/*
 * Drives a browser page's progress bar and title. The constructor decides once whether the title
 * view should follow page titles. The WebView callbacks then update the bar and, when allowed, the
 * title.
 */
package app.handlers;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.stream.ConsoleChromeClient;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * WebChromeClient：加载完成时隐藏进度条；
 * 启动参数里没有标题时，用网页标题更新 txt_title。
 */
public final class ProgressChromeClient extends ConsoleChromeClient {
    public final ProgressBar progressBar;
    public final TextView titleView;

    public ProgressChromeClient(BrowserActivity activity, ProgressBar bar) {
        super(bar);
        this.progressBar = bar;
        // The check runs after super has received bar, so a null bar fails during construction
        // rather than at the first progress change.
        Intrinsics.checkNotNull(bar);
        TextView titleText = activity.findViewById(R.id.txt_title);
        String text = activity.getIntent().getStringExtra("title");
        // A non-empty title extra is shown and titleView is left null, so page titles never
        // overwrite it; a missing or empty extra keeps the view for page titles.
        if (text != null && text.length() != 0) {
            titleText.setText(text);
            titleText = null;
        }
        this.titleView = titleText;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProgressBar bar = progressBar;
        // Hidden only when progress equals the bar's max; for example, with a max of 100, progress
        // 100 hides it and 99 shows it.
        bar.setVisibility(progress == bar.getMax() ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(title, "title");
        TextView titleText = titleView;
        if (titleText != null) titleText.setText(title);
    }
}
