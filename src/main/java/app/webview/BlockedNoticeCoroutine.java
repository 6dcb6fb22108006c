/*
 * Builds a Chinese notice that tells the user the current account is frozen and shows it in a
 * MessageDialog whose callback is a LayoutRunnable bound to the controller. invoke makes a fresh
 * copy through create and runs invokeSuspend once with Unit. The body never suspends, so the whole
 * notice is built and shown in a single step. The text combines the unsigned account id, an
 * optional bracketed reason taken from the JSON, a permanent-or-temporary word and, when one is
 * given, an end time.
 */
package app.webview;

import app.actions.LayoutRunnable;
import app.animation.MessageFormatter;
import kotlin.Unit;
import app.dialog2.MessageDialog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import com.zaltanix.lite.app.ui.activity.LiteActivity;

import tls.ResultUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class BlockedNoticeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LiteActivity activity;
    public final int accountId;
    public final String reason;
    public final JSONObject reasonJson;
    public final long expireTime;
    public final WebController controller;

    public BlockedNoticeCoroutine(LiteActivity activity, int accountId, String reason, JSONObject reasonJson, long expireTime, WebController controller, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.accountId = accountId;
        this.reason = reason;
        this.reasonJson = reasonJson;
        this.expireTime = expireTime;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // create copies every captured field into a new instance bound to the given continuation,
        // so each invocation runs on its own copy.
        BlockedNoticeCoroutine coroutine = (BlockedNoticeCoroutine) create(scope, (Continuation) obj2);
        Unit voidResult = Unit.INSTANCE;
        coroutine.invokeSuspend(voidResult);
        return voidResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BlockedNoticeCoroutine(activity, accountId, reason, reasonJson, expireTime, controller, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultUtil.checkResult(obj);
            // The unsigned form keeps large ids positive, so an id of -1 prints as 4294967295.
            String accountKey = Integer.toUnsignedString(accountId);
            Intrinsics.checkNotNull(reason);
            String untilText = "";
            boolean permanent = false;
            String reasonText;
            // The reason string only decides whether a reason is shown. The shown text is read
            // from the reason key of reasonJson, which must then exist or getString throws
            // JSONException.
            if (reason.length() == 0) {
                reasonText = "";
            } else {
                reasonText = MessageFormatter.concat("因【", reasonJson.getString("reason"), "】");
            }
            long expireTime = this.expireTime;
            // A negative expiry marks a permanent freeze and leaves the end time empty. Any value
            // of zero or above is treated as epoch milliseconds and formatted in the device's
            // default time zone; Locale.CHINA only sets the formatting locale.
            if (expireTime < 0) {
                permanent = true;
            }
            String durationText = permanent ? "永久" : "暂时";
            if (expireTime >= 0) {
                Locale locale = Locale.CHINA;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("至【yyyy/MM/dd HH:mm:ss】", locale);
                untilText = simpleDateFormat.format(new Date(expireTime));
            }
            String message = "当前账号【" + accountKey + "】" + reasonText + "被" + durationText + "冻结示例旗下软件使用权" + untilText + "，如有异议请联系示例管理员申诉。";
            LiteActivity liteActivity = this.activity;
            MessageDialog messageDialog = new MessageDialog(liteActivity, message);
            messageDialog.showWithCallback(new LayoutRunnable(6, controller));
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown unchanged, so the coroutine completes
            // exceptionally with the original exception.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The declared
        // RuntimeException is never returned and exists only so callers can write throw.
        throw (T) thrown;
    }
}
