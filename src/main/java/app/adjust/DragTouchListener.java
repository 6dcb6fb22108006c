package app.adjust;

import android.view.MotionEvent;
import android.view.View;

public final class DragTouchListener implements View.OnTouchListener {

    public final ViewGestureTracker panel;
    public final View parent;

    public DragTouchListener(ViewGestureTracker panel, View parent) {


        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                // startRawY holds the raw Y from touch-down and startViewY the view's Y then. For
                // example, start 100 with the finger moving from 300 to 350 gives deltaY -50 and y
                // 150.
                float deltaY = this.panel.startRawY - motionEvent.getRawY();
                float y = this.panel.startViewY - deltaY;
                float fMin = Math.min(y, this.parent.getHeight() - view.getHeight());
                view.setY(Math.max(0.0f, fMin));

                // Moves beyond a small threshold count as a drag.
                if (!this.panel.tracking && Math.abs(deltaY) > 5.0f) {

                    this.panel.tracking = true;

                }

            }
        } else {

            this.panel.tracking = false;
            this.panel.startViewY = this.panel.view.getY();

            this.panel.startRawY = motionEvent.getRawY();
        }

        // Always returns false, so click and long-click handling still receive these events.
        return false;
    }
}
