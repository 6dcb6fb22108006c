/*
 * Acts as a one-argument callback whose mode picks the job. Mode 0 takes a Boolean: true sends the
 * user to system settings for the WebView provider and finishes the activity, and false reloads
 * the start page. Every other mode takes a URL, may post a task to the UI thread, and hands the
 * same URL back.
 */
package app.stream;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastDuration;
import app.webview.LiteActivityTask;
import app.webview.WebController;

import kotlin.text.StringsKt;

public final class ActionHandler implements Function1<Object, Object> {
    public final int mode;
    public final WebBridge owner;

    public ActionHandler(WebBridge owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                boolean upgrade = ((Boolean) obj).booleanValue();
                WebBridge webBridge = this.owner;
                if (upgrade) {
                    // Opens the WebView provider's app details; falls back to the application settings.
                    try {
                        // The finally block runs on every exit from this try, including the return
                        // after a successful start, so the activity is finished in all cases; the
                        // context must be a LiteActivity or the cast throws.
                        PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                        String packageName = currentWebViewPackage == null ? null : currentWebViewPackage.packageName;
                        if (packageName != null) {
                            webBridge.getContext().startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", packageName, null)));
                            return Unit.INSTANCE;
                        }
                    } catch (ActivityNotFoundException e) {
                        // Only ActivityNotFoundException is caught, which shows a long toast and
                        // goes on to the fallback below; a null package name reaches the fallback
                        // with no toast.
                        com.bumptech.glide.ToastUtils.showToast(webBridge.getContext(), "无法跳转组件信息界面，将为您打开设置界面！", ToastDuration.LONG);
                    } finally {
                        ((LiteActivity) webBridge.getContext()).finish();
                    }
                    // Uses the manage-applications screen when some activity resolves it, and
                    // otherwise the general settings screen.
                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    webBridge.getContext().startActivity(intent.resolveActivity(webBridge.getContext().getPackageManager()) == null ? new Intent("android.settings.SETTINGS") : intent);
                } else {
                    webBridge.loadStartPage();
                }
                return Unit.INSTANCE;
            default:
                // A non-String argument throws ClassCastException, and null fails the check below.
                String url = (String) obj;
                Intrinsics.checkNotNullParameter(url, "it");
                // When the URL contains swf/night.swf, a task runs on the UI thread. The URL
                // is returned unchanged either way.
                if (StringsKt.contains(url, "swf/night.swf", false)) {
                    // The match is case-sensitive, and the controller must be a WebController for
                    // this cast to work.
                    LiteActivity liteActivity = ((WebController) this.owner.host.controller).getActivity();
                    liteActivity.runOnUiThread(new LiteActivityTask(liteActivity, 0));
                }
                return url;
        }
    }
}
