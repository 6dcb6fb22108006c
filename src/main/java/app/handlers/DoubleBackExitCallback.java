/*
 * Applies a press-back-twice-to-leave rule to the activity. The constructor registers this
 * callback with the activity's back dispatcher, then registers a ConditionalAction built from a
 * LiteSupplier. On each press, shouldSkip compares the time since the last recorded press with a
 * 2000 ms window. Outside the window it shows a toast hint and records the time; inside the window
 * it moves the task to the background.
 */
package app.handlers;

import androidx.activity.OnBackPressedDispatcher;

import app.lifecycle.ConditionalAction;
import app.lifecycle.GuardedAction;

import com.bumptech.glide.ToastUtils;
import com.zaltanix.lite.app.ui.activity.LiteActivity;

public final class DoubleBackExitCallback extends GuardedAction {
    public final String message;
    public final int interval;
    public final LiteActivity activity;
    public final LiteActivity toastContext;
    public long lastPressTime;

    public DoubleBackExitCallback(LiteActivity liteActivity) {
        super(liteActivity.getOnBackPressedDispatcher(), false);
        this.activity = liteActivity;
        OnBackPressedDispatcher dispatcher = liteActivity.getOnBackPressedDispatcher();
        this.toastContext = liteActivity;
        this.message = "= 再次返回退出游戏 =";
        this.interval = 2000;
        dispatcher.addCallback(this);
        OnBackPressedDispatcher dispatcher2 = liteActivity.getOnBackPressedDispatcher();
        LiteSupplier supplier = new LiteSupplier(liteActivity, 2);
        dispatcher2.addCallback(new ConditionalAction(dispatcher2, supplier));
    }

    @Override  // app.lifecycle.GuardedAction
    public final boolean shouldSkip() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastPressTime;
        long limit = (long)this.interval;
        LiteActivity context = this.toastContext;
        // Because lastPressTime starts at 0, the first press is treated as a first press. A second
        // press 1500 ms later gives an elapsed time of 1500, which is not above 2000, so the task
        // is sent back.
        boolean firstPress = elapsed > limit;
        if(firstPress) {
            ToastUtils.showToast(context, this.message);
            this.lastPressTime = currentTimeMillis;
        }
        if(!firstPress) {
            // moveTaskToBack(true) hides the task without finishing the activity. lastPressTime is
            // left unchanged in this branch.
            this.activity.moveTaskToBack(true);
        }
        return firstPress;
    }
}
