package app.handlers;

import android.view.KeyEvent;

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
    public final KeyEvent.Callback callback;

    public CrashResultCallback(KeyEvent.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // callback must be a HelloActivity or the cast throws.
        HelloActivity activity = (HelloActivity) callback;
        ActivityResult info = result;
        Intrinsics.checkNotNullParameter(info, "result");
        // -1 is RESULT_OK. Any other code, including a cancel, shows the dialog.
        if (info.getResultCode() != -1) {
            new MessageDialog(activity, " 检测到你游Lite引发WebView组件崩溃，\n 与星桥无关，严禁骚扰开发者，\n 否则冻结软件使用权！").showWithCallback(new DispatchRunnable(1));
        }
    }
}
