/*
 * Watches the result of an activity launched through the AndroidX result API and, when that result
 * is not OK, shows a message dialog in HelloActivity whose callback is a DispatchRunnable of kind
 * 1.
 */
package app.handlers;

import app.adjust.DispatchRunnable;

import app.dialog2.MessageDialog;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zaltanix.lite.app.ui.activity.HelloActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 活动结果回调：结果码不是 -1 时弹出 WebView 崩溃提示。
 */
public final class CrashResultCallback implements ActivityResultCallback<ActivityResult> {
    public final HelloActivity activity;

    public CrashResultCallback(HelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK, so any other code, including RESULT_CANCELED (0), shows the
        // dialog.
        if (result.getResultCode() != -1) {
            new MessageDialog(activity, " 检测到你游Lite引发WebView组件崩溃，\n 与星桥无关，严禁骚扰开发者，\n 否则冻结软件使用权！").showWithCallback(new DispatchRunnable(1));
        }
    }
}
