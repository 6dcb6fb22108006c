/*
 * Packs many small deferred actions into one Runnable and picks the action by kind when run() is
 * called. Each kind casts target and arg2 to the types it needs, so whoever builds the task must
 * pair the kind with matching objects, or run() throws ClassCastException. The kinds cover
 * activity tracking, a reflective activity stop, draw-listener teardown, typeface and value
 * delivery, a batched event-loop drain, swipe settling and a guarded executor run. Any kind
 * without its own case goes to the default branch.
 */
package app.dispatch;

import animation.TypefaceRequest;

import android.app.Application;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import render.RenderTracker;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Method;

import coroutines.TaskHandler;
import coroutines.Scheduler;

import check.ThreadChecks;

import runtime.ExceptionContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import core.DragHelper;

import draw.DrawListener;

import font.TypefaceCallback;

import util.ValueConsumer;

import context.IoContext;

import loop.EventLoop;

import exec.ExecutorGuard;

public final class DispatchTask implements Runnable {
    public final int kind;
    /**
     * Not final because kind 7 swaps in each next task it takes from the loop.
     */
    public Object target;
    public final Object arg2;

    public DispatchTask(Object target, int kind, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg2 = arg2;
    }

    /**
     * Same as the first constructor, but arg2 and target are given in the other order; the boolean
     * is never read.
     */
    public DispatchTask(Object arg2, Object target, int kind, boolean ignored) {
        this.kind = kind;
        this.target = target;
        this.arg2 = arg2;
    }

    /**
     * Fixes kind 8, so run() drives the behavior's settle animation on this view.
     */
    public DispatchTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean ignored) {
        this.kind = 8;
        this.arg2 = swipeDismissBehavior;
        this.target = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ActivityTracker) this.target).current = this.arg2;
                break;
            case 1:
                ((Application) this.arg2).unregisterActivityLifecycleCallbacks((ActivityTracker) this.target);
                break;
            case 2:
                Object token = this.target;
                Object t = this.arg2;
                // Uses stopWithReason when that method is non-null and stopLegacy otherwise,
                // passing the token and false in both cases.
                try {
                    Method method = RecreationHelper.stopWithReason;
                    if (method != null) {
                        method.invoke(t, new Object[]{token, false, "AppCompat recreation"});
                    } else {
                        RecreationHelper.stopLegacy.invoke(t, new Object[]{token, false});
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, and any other
                    // Throwable is only logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                }
                break;
            case 3:
                RenderTracker tracker = RenderTracker.getInstance();
                ThreadChecks.assertMainThread();
                // Marks the tracker ready, closes arg2's pending batch, detaches the listener in
                // target from arg2's view and then clears the batch entries.
                tracker.ready.set(true);
                ((DrawListener) this.arg2).pending.closed = true;
                View view = ((DrawListener) this.arg2).view;
                DrawListener listener = (DrawListener) this.target;
                view.getViewTreeObserver().removeOnDrawListener(listener);
                ((DrawListener) this.arg2).pending.entries.clear();
                break;
            case 4:
                TypefaceRequest request = (TypefaceRequest) this.target;
                Typeface typeface = (Typeface) this.arg2;
                TypefaceCallback callback = (TypefaceCallback) request.callback;
                // A request with no callback is skipped, so the typeface is dropped.
                if (callback != null) {
                    callback.onTypefaceRetrieved(typeface);
                }
                break;
            case 5:
                ((ValueConsumer) this.target).accept(this.arg2);
                break;
            case 6:
                ((TaskHandler) this.target).handle((IoContext) this.arg2);
                break;
            case 7:
                EventLoop loop = (EventLoop) this.arg2;
                Scheduler scheduler = loop.scheduler;
                // The first 16 tasks in a batch run without asking the scheduler. After that,
                // shouldYield() is asked after every task, and once it returns true the remaining
                // work goes back through reschedule with this same object.
                int runs = 0;
                // Runs queued tasks, yielding to the scheduler after every 16 when it asks for it
                do {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable th2) {
                        // A failing task goes to the coroutine exception handler, so the rest of
                        // the queue still runs.
                        CoroutineExceptionHandlerKt.handleCoroutineException(ExceptionContext.DEFAULT, th2);
                    }
                    Runnable runnable = loop.next();
                    // An empty queue ends the batch without rescheduling.
                    if (runnable == null) {
                        return;
                    }
                    this.target = runnable;
                } while (++runs < 16 || !scheduler.shouldYield());
                scheduler.reschedule(loop, this);
                break;
            case 8:
                DragHelper draghelper = ((SwipeDismissBehavior) this.arg2).a;
                // While the drag helper keeps settling, the task reposts itself for the next
                // animation frame. A null helper or a finished settle ends the chain.
                if (draghelper != null && draghelper.continueSettling()) {
                    ((View) this.target).postOnAnimation(this);
                }
                break;
            default:
                ExecutorGuard guard = (ExecutorGuard) this.arg2;
                boolean strictMode = guard.enableStrictMode;
                // The policy is set on the current thread and is not reset here. With
                // enableStrictMode on, any network access on this thread from now on kills the
                // process.
                if (strictMode) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.target).run();
                } catch (Throwable th3) {
                    // Throwables from the task are swallowed, and they are logged only when the
                    // tag allows ERROR level (6).
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th3);
                    }
                }
                break;
        }
    }
}
