/*
 * Serves one of two WebView roles, chosen by the constructor. Built with a WebBridge (mode 0), it
 * handles console messages: in a debuggable app each message is logged under the tag console.log
 * at a level found through ConsoleLevelSwitchMap. Otherwise only uncaught errors are acted on,
 * with a toast and an overlay label showing the session id. Built with a ProgressBar (mode 1), it
 * passes page progress to the bar and leaves console messages to the default handling.
 */
package app.stream;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adjust.MainViewHolder;
import app.auth.RocoSession;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastDuration;
import app.webview.WebController;

import kotlin.UnsignedKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.util.Locale;

public class ConsoleChromeClient extends WebChromeClient {
    /**
     * Each method casts target according to mode; the WebBridge constructor sets mode 0 and the
     * ProgressBar constructor sets mode 1, so the two always match.
     */
    public final int mode;
    public final Object target;

    public ConsoleChromeClient(ProgressBar progressBar) {
        super();
        this.mode = 1;
        Intrinsics.checkNotNullParameter(progressBar, "bar");
        this.target = progressBar;
    }

    public ConsoleChromeClient(WebBridge webBridge) {
        super();
        this.mode = 0;
        this.target = webBridge;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
                WebBridge webBridge = (WebBridge) this.target;
                if (com.bumptech.glide.AppUtils.isDebuggable(webBridge.getContext())) {
                    ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
                    // A null level gives -1, and levels missing from the table give 0; both fall
                    // through to Log.i, as do TIP and LOG, while 1, 2 and 3 select error, warning
                    // and debug.
                    int level = messageLevel == null ? -1 : ConsoleLevelSwitchMap.$SwitchMap$android$webkit$ConsoleMessage$MessageLevel[messageLevel.ordinal()];
                    if (level == 1) {
                        Log.e("console.log", consoleMessage.message());
                    } else if (level == 2) {
                        Log.w("console.log", consoleMessage.message());
                    } else if (level != 3) {
                        Log.i("console.log", consoleMessage.message());
                    } else {
                        Log.d("console.log", consoleMessage.message());
                    }
                } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String message = consoleMessage.message();
                    Intrinsics.checkNotNullExpressionValue(message, "message(...)");
                    if (StringsKt.startsWith(message, "Uncaught", false)) {
                        com.bumptech.glide.ToastUtils.showToast(webBridge.getContext(), "检测到你游Lite抛出未捕获的异常，与云帆无关。严禁骚扰开发者，否则冻结软件使用权！", ToastDuration.SHORT);
                        MainViewHolder mainViewHolder = (MainViewHolder) webBridge.overlay.getValue();
                        // Without a session, the label shows 0.
                        int sessionId = 0;
                        RocoSession session = ((WebController) webBridge.host.controller).session;
                        if (session != null) {
                            sessionId = session.uin;
                        }
                        ViewGroup mainLayout = mainViewHolder.mainLayout;
                        TextView label = mainViewHolder.label;
                        // The label is created once, added as the last child so it draws above
                        // earlier children, sized to fill the layout, and cached in the holder;
                        // later errors only replace its text.
                        if (label == null) {
                            label = new TextView(mainLayout.getContext());
                            label.setTextSize(15.0f);
                            label.setTextColor(285212671);
                            label.setTypeface(Typeface.DEFAULT_BOLD);
                            Context context = mainLayout.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            // Two dp are converted to pixels and used as the padding on all four
                            // sides.
                            int padding = (int) com.bumptech.glide.UiUtils.dpToPx(context, 2.0f);
                            label.setPadding(padding, padding, padding, padding);
                            mainLayout.addView(label, mainLayout.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mainViewHolder.label = label;
                        }
                        // Shows the session id as unsigned upper-case hex.
                        CharsKt.checkRadix(16);
                        // Masking with 4294967295 reads the int as unsigned: an id of 255 shows
                        // FF, and -1 shows FFFFFFFF rather than a negative number.
                        String hexId = UnsignedKt.ulongToString(sessionId & 4294967295L, 16).toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(hexId, "toUpperCase(...)");
                        label.setText(hexId);
                    }
                }
                // Returning true marks the message as handled, so WebView does not report it
                // itself, even when the message was dropped above.
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        switch (this.mode) {
            case 0:
                super.onProgressChanged(webView, progress);
                return;
            default:
                // The progress value, 0 to 100 from WebView, goes straight to the bar.
                Intrinsics.checkNotNullParameter(webView, "view");
                ((ProgressBar) this.target).setProgress(progress);
                return;
        }
    }
}
