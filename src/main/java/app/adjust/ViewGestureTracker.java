package app.adjust;

import android.view.View;

/**
 * Lets a floating view be dragged up and down inside its parent, and tells a drag from a click.
 */
public final class ViewGestureTracker {
    public final View view;
    public float startRawY;
    public float startViewY;
    public boolean tracking;

    public ViewGestureTracker(View view) {
        this.view = view;
        View parent = (View) view.getParent();
        view.setOnTouchListener(new DragTouchListener(this, parent));
        parent.getViewTreeObserver().addOnPreDrawListener(new PreDrawClampListener(this, parent));
    }
}
