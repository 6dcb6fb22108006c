/*
 * Click handlers for LiteActivity, selected by kind. Branches 1 and 4 follow one pattern: show a
 * panel, then, if the panel's context is a ComponentActivity, add a back-press callback to its
 * OnBackPressedDispatcher. That callback is a ConditionalAction wrapping a LifecycleTask that is
 * given the panel's owner object. The callback is kept on that owner object. Branch 2 reads the
 * session from the controller reached through webBridge and launches a coroutine in the activity's
 * lifecycle scope.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleTask;

import app.adjust.AdjustClickListener;
import app.adjust.DismissClickListener;
import app.animation.RecommendationStub;
import app.auth.RocoSession;
import app.browser.LinkRouter;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import app.lifecycle.ConditionalAction;
import app.operation.ActionCoroutine;
import app.stream.WebBridge;
import toast.ToastDuration;
import app.webview.WebController;
import app.webview2.JsBridge;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * LiteActivity 上按 kind 分派的点击监听器：
 *   0：设置结果并关闭页面
 *   1：显示调整面板，并在宿主上挂一个关闭面板的回调
 *   2：已登录时启动生成口令的协程，否则提示登录
 *   3：打开分享页面
 *   4：显示推荐面板（首次时展开并绑定按钮），并在宿主上挂一个关闭面板的回调
 */
public final class LiteClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 have their own cases; any other value shows the recommendation panel.
     */
    public final int kind;
    public final LiteActivity activity;

    public LiteClickListener(LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
            // The intent's data is cleared before the activity finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.getIntent().setData((Uri) null);
            activity.finish();
            return;
            }
            case 1: {
            // The card menu closes first; lytAdjust is set in onCreate, or the next check throws.
            activity.closeMenus();
            AdjustClickListener adjust = activity.lytAdjust;
            if (adjust == null) Intrinsics.throwUninitializedPropertyAccessException("lytAdjust");
            View panel = adjust.panel;
            panel.setVisibility(View.VISIBLE);
            // The dispatcher comes from the panel's context, so a context that is not itself a
            // ComponentActivity, such as a wrapped one, gets no back handling.
            Context context = panel.getContext();
            Object lifecycleOwner = (context instanceof ComponentActivity) ? (ComponentActivity) context : null;
            if (lifecycleOwner != null) {
                OnBackPressedDispatcher dispatcher = ((ComponentActivity) lifecycleOwner).getOnBackPressedDispatcher();
                if (dispatcher != null) {
                    // The task gets the adjust listener, and the ConditionalAction built from it
                    // and the dispatcher is stored in adjust.currentJob.
                    LifecycleTask closePanel = new LifecycleTask(10, adjust);
                    ConditionalAction observer = new ConditionalAction(dispatcher, closePanel);
                    dispatcher.addCallback(observer);
                    adjust.currentJob = observer;
                }
            }
            return;
            }
            case 2: {
            WebBridge bridge = activity.webBridge;
            if (bridge == null) Intrinsics.throwUninitializedPropertyAccessException("webBridge");
            JsBridge jsBridge = bridge.host;
            WebController controller = (WebController) jsBridge.controller;
            RocoSession session = controller.session;
            // A null session on the bridge's controller means not logged in, and only the login
            // message is passed on.
            if (session == null) {
                com.bumptech.glide.ToastUtils.showToast(activity, "登录后方可生成口令喔~", ToastDuration.LONG);
            } else {
                // The coroutine gets the clicked view, the activity and the non-null session, and
                // is cancelled with the activity's lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionCoroutine(v, activity, session, null));
            }
            return;
            }
            case 3: {
            // Needs no login and, unlike branches 1 and 4, does not close the menus first.
            LinkRouter.openUrl(activity, "https://pd.qq.com/qqweb/qunpro/share?_wv=3&_wwv=128&appChannel=share&businessType=7&inviteCode=INVITE_CODE", null, 6);
            return;
            }
            default: {
            activity.closeMenus();
            RecommendationStub stub = activity.recommendationStub;
            if (stub == null) Intrinsics.throwUninitializedPropertyAccessException("recommendationStub");
            // A new RecommendState of kind 0 is set on every click, before the panel is shown.
            stub.state = new RecommendState(0, activity);
            View panel = (View) stub.view;
            // The ViewStub is inflated only on the first click; later clicks reuse stub.view, so
            // the four buttons are bound once.
            if (panel == null) {
                panel = ((ViewStub) stub.stub).inflate();
                stub.view = panel;
                View cost = panel.findViewById(R.id.btn_recommendCost);
                // Each button gets a DismissClickListener with its own index from 0 to 3; a button
                // missing from the layout is skipped.
                if (cost != null) cost.setOnClickListener(new DismissClickListener(stub, 0));
                View peak = panel.findViewById(R.id.btn_recommendPeak);
                if (peak != null) peak.setOnClickListener(new DismissClickListener(stub, 1));
                View attribute = panel.findViewById(R.id.btn_recommendAttribute);
                if (attribute != null) attribute.setOnClickListener(new DismissClickListener(stub, 2));
                View memory = panel.findViewById(R.id.btn_recommendMemory);
                if (memory != null) memory.setOnClickListener(new DismissClickListener(stub, 3));
            }
            panel.setVisibility(View.VISIBLE);
            Context context = panel.getContext();
            Object ownerActivity = (context instanceof ComponentActivity) ? (ComponentActivity) context : null;
            // handle stays null when no dispatcher is found, so dismissAction is cleared rather
            // than keeping a value from an earlier click.
            Object handle = null;
            if (ownerActivity != null) {
                OnBackPressedDispatcher dispatcher = ((ComponentActivity) ownerActivity).getOnBackPressedDispatcher();
                if (dispatcher != null) {
                    LifecycleTask closePanel = new LifecycleTask(5, stub);
                    ConditionalAction observer = new ConditionalAction(dispatcher, closePanel);
                    handle = observer;
                    dispatcher.addCallback(observer);
                }
            }
            stub.dismissAction = (ConditionalAction) handle;
            return;
            }
        }
    }
}
