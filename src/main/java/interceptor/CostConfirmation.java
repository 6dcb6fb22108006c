package interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dialog2.ConfirmDialog;

import java.util.concurrent.CountDownLatch;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

/**
 * Asks on the main thread whether a query costing the given points may run, and waits on the
 * caller's worker thread for the answer: TRUE to go on, FALSE otherwise.
 */
public final class CostConfirmation implements Function2<Object, Object, Object> {
    public final Context context;
    public final int cost;
    public final int kind;
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile boolean confirmed;

    public CostConfirmation(Context context, int cost, Continuation continuation, int kind) {
        this.context = context;
        this.cost = cost;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConfirmDialog dialog = new ConfirmDialog(context, "本次查询将消耗" + cost + "点，是否继续？", false);
            dialog.setOnDismissListener(d -> answered.countDown());
            dialog.showWithCallback(answer -> {
                confirmed = (Boolean) answer;
                return kotlin.Unit.INSTANCE;
            });
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return confirmed;
    }
}
