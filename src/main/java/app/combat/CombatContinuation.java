/*
 * Runs one of two coroutine bodies chosen by kind. Kind 0 wraps a JSONObject as the data field of
 * a new object and submits it to CombatApi's combat-results/mobile-commit path; any other kind
 * shows a fixed error MessageDialog on a LiteActivity, with a LiteActivityTask as its callback.
 * invoke builds a fresh instance through create and calls invokeSuspend on it directly with unit,
 * so neither body suspends. create keeps target but maps every nonzero kind to 2.
 */
package app.combat;

import app.blacklist.ApiClient;
import app.dialog2.MessageDialog;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import app.webview.LiteActivityTask;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import org.json.JSONObject;

public final class CombatContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 submits combat results; every other value, including the 2 that create sets, shows the
     * dialog.
     */
    public final int kind;
    public final Object target;

    public CombatContinuation(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override // Function2
    public final Object invoke(Object scopeObject, Object continuationObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation continuation = (Continuation) continuationObject;
        // Kinds 0 and 2 run the body and return unit.
        switch (this.kind) {
            case 0: {
                // create casts target, so a kind-0 instance needs a JSONObject target and any
                // other kind a LiteActivity, or a ClassCastException is thrown here.
                CombatContinuation task = (CombatContinuation) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                CombatContinuation task = (CombatContinuation) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CombatContinuation((JSONObject) this.target, continuation, 0);
            default:
                return new CombatContinuation((LiteActivity) this.target, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object unit = Unit.INSTANCE;
        try {
            switch (this.kind) {
                case 0:
                    // throwOnFailure rethrows only when result carries a failure; invoke always
                    // passes unit, so this step falls through.
                    ResultKt.throwOnFailure(result);
                    JSONObject body = new JSONObject().put("data", (JSONObject) this.target);
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    // The posted body is the target nested under one key; for example, target
                    // {"win":true} is sent as {"data":{"win":true}}. The value returned by submit
                    // is ignored.
                    ApiClient.submit(CombatApi.instance, "combat-results/mobile-commit", body);
                    return unit;
                default:
                    ResultKt.throwOnFailure(result);
                    LiteActivity liteActivity = (LiteActivity) this.target;
                    MessageDialog messageDialog = new MessageDialog(liteActivity, "数据解析失败，请联系开发者！");
                    messageDialog.showWithCallback(new LiteActivityTask(liteActivity, 1));
                    return unit;
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, reaches the caller unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of JSONObject.put) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
