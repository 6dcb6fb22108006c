/*
 * Runs one blacklist query each time invoke is called and sends the outcome to the UI thread. A
 * failed call goes to a retry dialog posted on the main looper, and a blocked state goes to a
 * notice coroutine launched on the main dispatcher. An account that is not blocked, or an answer
 * with no result object, leads to no further step.
 */
package app.adjust;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.api.ApiResult;
import app.combat.CombatApi;
import app.dialog2.ConfirmDialog;
import app.webview.AuthResultCallback;
import app.webview.BlockedNoticeCoroutine;
import app.webview.WebController;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;

import org.json.JSONObject;

/**
 * After the game sign-in, asks the backend whether this account may use the app. A failed call
 * asks whether to try again (AuthResultCallback); a frozen account gets its notice
 * (BlockedNoticeCoroutine), which then logs the game out.
 */
public final class LoginCoroutine implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final int uin;
    public final WebController controller;
    public final int kind;

    public LoginCoroutine(Activity activity, int uin, WebController controller, Continuation continuation, int kind) {
        this.activity = activity;
        this.uin = uin;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ApiResult result;
        try {
            // The uin is sent unsigned, so a negative int such as -1 goes out as 4294967295.
            result = CombatApi.instance.sendRequest(CombatApi.createRequest(activity), "blacklist/query", "uin=" + Integer.toUnsignedString(uin), new JSONObject());
        } catch (Exception e) {
            // Every exception from the request becomes a failed result, so the retry dialog
            // handles it instead of invoke throwing.
            result = new ApiResult(e);
        }
        if (result.isFailure()) {
            // The lambda cannot capture result, which is assigned in both try and catch, so it
            // gets this effectively final copy.
            ApiResult failed = result;
            // Posting to the main looper means the dialog is built on the UI thread, whatever
            // thread invoke runs on.
            new Handler(Looper.getMainLooper()).post(() -> new ConfirmDialog(activity, "账号状态查询失败，是否重试？", false).showWithCallback(new AuthResultCallback((LiteActivity) activity, failed, controller, uin)));
        } else {
            JSONObject state = ((JSONObject) result.value).optJSONObject("result");
            if (state != null && state.optBoolean("blocked")) {
                String reason = state.optString("reason");
                JSONObject reasonJson = null;
                try {
                    // An empty reason or one that is not valid JSON leaves reasonJson null, and
                    // the raw reason string still goes to the notice.
                    reasonJson = reason.isEmpty() ? null : new JSONObject(reason);
                } catch (Exception ignored) {
                }
                // The notice gets -1 for expireTime when the answer omits it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new BlockedNoticeCoroutine((LiteActivity) activity, uin, reason, reasonJson, state.optLong("expireTime", -1), controller, null));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
