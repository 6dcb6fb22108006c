/*
 * Shows toasts so that each new one cancels the one before, keeping the current toast in
 * UiUtils.toast. Every overload ends in showToast(Context, String, ToastDuration), which does the
 * work on the main thread. The WebViewHost forms use the WebView's context, and showTaggedToast
 * adds a tag in front of the message.
 */
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.webview.WebController;
import app.webview2.WebViewHost;
import toast.ToastDuration;

import kotlin.jvm.internal.Intrinsics;

/** The app's toasts, shown one at a time. */
public final class ToastUtils {
    /**
     * Shows the message as a toast on the main thread, from any thread. The toast replaces the
     * current one, which UiUtils.toast holds so that it can be cancelled.
     */
    public static void showToast(Context context, String message, ToastDuration duration) {
        // The earlier toast is cancelled before the new one shows, so at most one of these toasts
        // is visible at a time.
        Runnable show = () -> {
            Toast current = UiUtils.toast;
            if (current != null) {
                current.cancel();
            }
            Toast toast = Toast.makeText(context, message, duration.length);
            UiUtils.toast = toast;
            toast.show();
        };
        Looper mainLooper = Looper.getMainLooper();
        // On the main thread the toast shows before this call returns; from any other thread it is
        // posted and appears later.
        if (Looper.myLooper() == mainLooper) {
            show.run();
        } else {
            new Handler(mainLooper).post(show);
        }
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, ToastDuration.SHORT);
    }

    public static final void showToast(WebViewHost webViewHost, String message, ToastDuration toastDuration) {
        Intrinsics.checkNotNullParameter(webViewHost, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // The toast is made with the WebView's context, not with the host itself.
        View webView = webViewHost.getWebView();
        Intrinsics.checkNotNullParameter(webView, "<this>");
        Context context = webView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        showToast(context, message, toastDuration);
    }

    public static void showToast(WebViewHost webViewHost, String message) {
        showToast(webViewHost, message, ToastDuration.SHORT);
    }

    public static void showTaggedToast(WebController webController, String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A null tag shows the message alone; tag "net" with message "done" shows "[net] done".
        showToast(webController, tag != null ? "[" + tag + "] " + message : message, ToastDuration.SHORT);
    }
}
