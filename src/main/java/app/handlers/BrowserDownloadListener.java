/*
 * Hands each WebView download to whatever app answers a VIEW intent for the download URL, then
 * shows a long toast. The user agent, content disposition, MIME type and length are ignored.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import toast.ToastDuration;

import com.zaltanix.lite.app.ui.activity.BrowserActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 把下载交给系统浏览器，再发一条提示。
 */
public final class BrowserDownloadListener implements DownloadListener {
    public final BrowserActivity activity;

    public BrowserDownloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A null url throws NullPointerException here, so no intent is started and no toast is
        // shown.
        Intrinsics.checkNotNull(url);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
        com.bumptech.glide.ToastUtils.showToast(activity, "即将为您跳转浏览器下载文件~", ToastDuration.LONG);
    }
}
