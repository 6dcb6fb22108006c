/*
 * On a long press, while the switch is off, shows a view and plays animations: the anchor floats
 * out and an extension view slides in. With the switch on, nothing changes.
 */
package app.handlers;

import app.animation.ViewHandle;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.adjust.ViewGestureTracker;
import app.adjust.WatcherAnimationListener;
import anim.ViewAnimations;

import com.zaltanix.launcher.R;

/**
 * 长按时若开关未选中，显示关联视图并播放进出动画；返回值为开关未选中。
 */
public final class ToggleLongClickListener implements View.OnLongClickListener {
    public final SwitchCompat switchView;
    public final View view;
    public final ViewGestureTracker tracker;
    /**
     * Holds the extension view as an untyped value that is cast to View when used.
     */
    public final ViewHandle extensionHolder;

    public ToggleLongClickListener(SwitchCompat switchView, View view, ViewGestureTracker tracker, ViewHandle extensionHolder) {
        this.switchView = switchView;
        this.view = view;
        this.tracker = tracker;
        this.extensionHolder = extensionHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The switch state is read once, and its inverse is the return value: an unchecked switch
        // consumes the long press, and a checked one returns false so it passes on.
        boolean prev = switchView.isChecked();
        boolean next = !prev;
        if (!prev) {
            this.view.setVisibility(View.VISIBLE);
            View anchorView = tracker.view;
            // Any running animation on the anchor is cancelled so the float-out animation replaces
            // it.
            anchorView.clearAnimation();
            ViewAnimations.start(anchorView, R.anim.set_float_out, (WatcherAnimationListener) null);
            View extension = (View) extensionHolder.view;
            ViewAnimations.start(extension, R.anim.set_extension_in, (WatcherAnimationListener) null);
            // The extension is made visible after its animation starts, so it appears together
            // with the slide-in.
            extension.setVisibility(View.VISIBLE);
        }
        return next;
    }
}
