package app.adjust;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {

    public final ViewGestureTracker panel;
    public final View parent;

    public DragTouchListener(ViewGestureTracker viewGestureTracker, View view) {


        this.panel = viewGestureTracker;
        this.parent = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() != 0) {
            if (motionEvent.getAction() == 2) {

                // startX holds the raw Y from touch-down and startY the view's Y then. For
                // example, start 100 with the finger moving from 300 to 350 gives rawY -50 and y
                // 150.
                float rawY = this.panel.startX - motionEvent.getRawY();
                float y = this.panel.startY - rawY;
                float fMin = Math.min(y, this.parent.getHeight() - view.getHeight());
                view.setY(Math.max(0.0f, fMin));

                // Moves beyond a small threshold count as a drag.
                if (!this.panel.tracking && Math.abs(rawY) > 5.0f) {

                    this.panel.tracking = true;

                }

            }
        } else {

            this.panel.tracking = false;
            this.panel.startY = this.panel.view.getY();

            this.panel.startX = motionEvent.getRawY();
        }

        // Always returns false, so click and long-click handling still receive these events.
        return false;
    }
}
