/*
 * Handles a login code string: a null value is ignored, a code that decodes to no AccessToken or a
 * token older than the limit shows a long toast, and a valid token starts a ClickCoroutine in the
 * fragment's lifecycle scope with the stored view and activity.
 */
package app.scan;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zaltanix.lite.app.ui.activity.HelloActivity;

import java.util.function.Consumer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.adjust.ClickCoroutine;
import app.stream.AccessToken;
import scan.LinkListFragment;
import toast.ToastDuration;

public final class LoginCodeConsumer implements Consumer {
    public final LinkListFragment fragment;
    public final View view;
    public final HelloActivity activity;

    public LoginCodeConsumer(LinkListFragment fragment, View view, HelloActivity activity) {
        this.fragment = fragment;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        String code = (String) obj;
        if (code == null) {
            return;
        }
        AccessToken token = com.bumptech.glide.AppUtils.decodeLoginCode(code);
        if (token == null) {
            com.bumptech.glide.ToastUtils.showToast(this.fragment.getContext(), "非法输入或免密登录码损坏，请检查！", ToastDuration.LONG);
            return;
        }
        // 2,400,000 ms is 40 minutes and the test is strict, so a token exactly 40 minutes old is
        // accepted and one 40 minutes and 1 ms old is rejected.
        if (System.currentTimeMillis() - token.time > 2400000) {
            com.bumptech.glide.ToastUtils.showToast(this.fragment.getContext(), "当前免密登录码已过期，请重新生成！", ToastDuration.LONG);
            return;
        }
        // The lifecycle scope cancels the coroutine once the fragment's lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClickCoroutine(view, activity, token, null, 3));
    }
}
