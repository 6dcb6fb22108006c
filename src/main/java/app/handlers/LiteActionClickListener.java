/*
 * Click handlers for LiteActivity, selected by kind. State is read either from the WebController
 * passed in or from the one reached through activity.webBridge.host, and these can be different
 * objects. Successful branches close the activity's menus before acting. Branches 0 and 3 show a
 * toast when their precondition fails, while branch 2 does nothing.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import app.adjust.ResultConsumer;
import app.auth.RocoSession;
import app.core.LoadRunnable;
import media.MediaInfo;
import app.model2.PetProfile;
import app.plan.PlanType;
import app.stream.WebBridge;
import toast.ToastDuration;
import app.webview.PageTracker;
import app.webview.WebController;
import app.webview2.JsBridge;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * LiteActivity 上按 kind 分派的点击监听器：
 *   0：已登录时重置并重新加载当前会话地址，否则提示未登录
 *   1：按会员状态切换方案
 *   2：页面已加载时通知网页关闭加载动画
 *   3：满足条件时弹出联系方式选择（QQ 会话或邮件），否则提示先发起 PVP
 *   4：弹出选择对话框
 */
public final class LiteActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 have their own cases; any other value opens the input dialog.
     */
    public final int kind;
    public final LiteActivity activity;
    public final WebController controller;

    public LiteActionClickListener(LiteActivity activity, WebController controller, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.controller = controller;
    }

    /**
     * Sets the same three fields as the other constructor; only the parameter order differs.
     */
    public LiteActionClickListener(WebController controller, LiteActivity activity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
            // Login is checked on controller. The reset and reload then use the helper reached
            // through webBridge, not controller.
            RocoSession session = controller.session;
            if (session == null) {
                com.bumptech.glide.ToastUtils.showToast(activity, "当前尚未登录，无法快捷换服!", ToastDuration.LONG);
            } else {
                activity.closeMenus();
                WebBridge bridge = activity.webBridge;
                // Throws if webBridge is unset, after the menus have already been closed.
                if (bridge == null) Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                WebController helper = (WebController) bridge.host.controller;
                // reset runs before the session is read again, so the URL comes from the session
                // held after the reset; a null session or null URL leaves the page as it is.
                helper.reset();
                RocoSession newSession = helper.session;
                if (newSession != null) {
                    String url = newSession.buildUrl();
                    if (url != null) {
                        // Loading is posted to the WebView's queue, so it runs on the UI thread
                        // after this click returns.
                        helper.getWebView().post(new LoadRunnable(helper, 3, url));
                    }
                }
            }
            return;
            }
            case 1: {
            activity.closeMenus();
            PageTracker pageTracker = controller.pageTracker;
            MediaInfo mediaInfo = pageTracker.controller.mediaInfo;
            // No media info, or inactive media info, selects MONEY; only active media info selects
            // VIP.
            pageTracker.setPlan((mediaInfo == null || !mediaInfo.active) ? PlanType.MONEY : PlanType.VIP);
            return;
            }
            case 2: {
            if (controller.isLoaded()) {
                activity.closeMenus();
                WebBridge bridge = activity.webBridge;
                if (bridge == null) Intrinsics.throwUninitializedPropertyAccessException("webBridge");
                JsBridge jsBridge = bridge.host;
                jsBridge.getClass();
                // Builds a call to UI.closeMiniLoading from the page's global scope and has the
                // bridge evaluate it.
                JsBridge.evaluate(jsBridge, JsBridge.getGlobalScope().child("UI").child("closeMiniLoading").invoke().build());
            }
            return;
            }
            case 3: {
            PetProfile rivalTeam = controller.combatSession.rivalTeam;
            if (rivalTeam != null) {
                int uin = rivalTeam.uin;
                // uin is compared unsigned, so a negative int counts as above 10000. Only the low
                // byte of kind is used; for example, 0x103 gives 3, which passes the > 2 test.
                if (Integer.compareUnsigned(uin, 10000) > 0 && Intrinsics.compare(rivalTeam.kind & 255, 2) > 0) {
                    activity.closeMenus();
                    // The uin is written unsigned in both URIs, so the text matches the unsigned
                    // comparison above.
                    Uri chatUri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + Integer.toUnsignedString(uin));
                    Intent intent = new Intent("android.intent.action.VIEW", chatUri).addCategory("android.intent.category.DEFAULT").addCategory("android.intent.category.BROWSABLE");
                    Intent mailIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + Integer.toUnsignedString(uin) + "@qq.com")).addCategory("android.intent.category.DEFAULT");
                    // The chooser shows the QQ chat intent and adds the mail intent through
                    // EXTRA_INITIAL_INTENTS, so both appear as choices.
                    Intent chooser = Intent.createChooser(intent, "请选择联系方式").putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) new Intent[]{mailIntent});
                    activity.startActivity(chooser);
                    return;
                }
            }
            // Reached when there is no rival team, or when it fails either the uin or the kind
            // test.
            com.bumptech.glide.ToastUtils.showToast(activity, "请先发起PVP后再试~", ToastDuration.LONG);
            return;
            }
            default: {
            activity.closeMenus();
            InputDialog dialog = new InputDialog(activity);
            // The ResultConsumer of kind 1 gets the controller and the activity, and is set as the
            // callback before the dialog shows.
            dialog.callback = new ResultConsumer(controller, activity, 1);
            dialog.show();
            return;
            }
        }
    }
}
