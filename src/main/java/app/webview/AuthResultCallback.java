/*
 * Handles the Boolean outcome of an authorization check: when it is true it starts a
 * LoginCoroutine on the IO dispatcher with the stored activity, uin and controller, and when it is
 * false it finishes the activity. In debuggable builds it first logs the stored result's error
 * message, and that error must be non-null there or checkNotNull throws.
 */
package app.webview;

import android.app.Activity;
import android.util.Log;

import app.adjust.LoginCoroutine;
import app.api.ApiResult;
import kotlin.Unit;
import app.flow.Transformer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

public final class AuthResultCallback implements Transformer {

    public final LiteActivity activity;
    public final ApiResult result;
    public final WebController controller;
    public final int uin;

    public AuthResultCallback(LiteActivity activity, ApiResult result, WebController controller, int uin) {
        this.activity = activity;
        this.result = result;
        this.controller = controller;
        this.uin = uin;
    }

    @Override
    public final Object transform(Object authorized) {
        // The argument must be a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        boolean isAuthorized = ((Boolean) authorized).booleanValue();
        Activity activity = this.activity;
        if (com.bumptech.glide.AppUtils.isDebuggable(activity)) {
            Throwable errorText = result.error;
            Intrinsics.checkNotNull(errorText);
            Log.e("AngelClient", String.valueOf(errorText.getMessage()));
        }
        if (isAuthorized) {
            // The coroutine runs in a newly created IO scope rather than one owned by the
            // activity, and 3 is passed as the last constructor argument as it stands.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginCoroutine(activity, uin, controller, null, 3));
        } else {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
