/*
 * Handles a click on a switch using the switch's state after the click. When the switch is
 * checked, the panel is shown, the tracked anchor view plays its float-out animation, and the
 * extension view plays its extension-in animation and is made visible. When the switch is
 * unchecked, the activity's watcher listener is toggled instead. If the listener is visible, its
 * self watcher layout is hidden when shown and the listener flips to 0; otherwise the watcher is
 * shown.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.adjust.ViewGestureTracker;
import app.adjust.WatcherTouchListener;

import com.zaltanix.launcher.R;
import com.zaltanix.lite.app.ui.activity.LiteActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchToggleListener implements View.OnClickListener {
    public final SwitchCompat switchCompat;
    public final View panel;
    public final ViewGestureTracker tracker;
    public final app.animation.ViewHandle extensionHolder;
    public final LiteActivity activity;

    public SwitchToggleListener(SwitchCompat switchCompat, View panel, ViewGestureTracker tracker, app.animation.ViewHandle extensionHolder, LiteActivity activity) {
        this.switchCompat = switchCompat;
        this.panel = panel;
        this.tracker = tracker;
        this.extensionHolder = extensionHolder;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        SwitchCompat switchCompat = this.switchCompat;
        boolean isChecked = switchCompat.isChecked();
        LiteActivity liteActivity = this.activity;
        View panel = this.panel;
        ViewGestureTracker tracker = this.tracker;
        if(isChecked) {
            panel.setVisibility(View.VISIBLE);
            View anchor = tracker.view;
            // clearAnimation stops any animation still running on the anchor, so the float-out
            // animation does not compete with one already in progress.
            anchor.clearAnimation();
            anim.ViewAnimations.start(anchor, R.anim.set_float_out, null);
            View extension = (View)this.extensionHolder.view;
            anim.ViewAnimations.start(extension, R.anim.set_extension_in, null);
            extension.setVisibility(View.VISIBLE);
            return;
        }
        WatcherTouchListener watcherTouchListener = liteActivity.lytWatcher;
        if(watcherTouchListener != null) {
            if(watcherTouchListener.isVisible()) {
                if(watcherTouchListener.selfWatcher.layout.getVisibility() == View.VISIBLE) {
                    watcherTouchListener.hideWatcher();
                }
                // flip(0.0f) runs whether or not the self watcher was hidden just before.
                watcherTouchListener.flip(0.0f);
                return;
            }
            watcherTouchListener.showWatcher();
            return;
        }
        // lytWatcher is late-initialised; a click on the unchecked path before it is assigned
        // throws here.
        Intrinsics.throwUninitializedPropertyAccessException("lytWatcher");
        throw null;
    }
}
