/*
 * Forwards touches that land outside a dialog's content area to the dialog as a copied event, so
 * the dialog can handle them as outside touches. The content bounds are rebuilt on every touch
 * from the content view's position plus the left and top insets given at construction, and touches
 * inside are left to normal handling.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    /**
     * Scaled window touch slop for the dialog's context, read once at construction.
     */
    public final int touchSlop;

    public DialogTouchOutsideListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.left = insets.left;
        this.top = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        int left = this.left + contentView.getLeft();
        int right = contentView.getWidth() + left;
        int top = this.top + contentView.getTop();
        int bottom = contentView.getHeight() + top;

        // Returning false leaves touches inside the content unconsumed.
        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        }
        
        MotionEvent copy = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the copy becomes a down event one pixel beyond the slop above and left of
        // the window, overriding the outside action set above; with a slop of 16 it lands at (-17,
        // -17).
        if (Build.VERSION.SDK_INT < 28) {
            int offset = touchSlop + 1;
            copy.setAction(MotionEvent.ACTION_DOWN);
            copy.setLocation(-offset, -offset);
        }
        
        view.performClick();
        return dialog.onTouchEvent(copy);
    }
}
