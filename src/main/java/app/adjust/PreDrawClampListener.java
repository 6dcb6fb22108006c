/*
 * Before each draw, clamps the panel view's Y into the range from 0 to parent height minus panel
 * height, then lets drawing proceed. For example, a parent of 1000, a panel of 200 and Y 900 give
 * Y 800.
 */
package app.adjust;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawClampListener implements ViewTreeObserver.OnPreDrawListener {

    public final ViewGestureTracker panel;
    public final View parent;

    public PreDrawClampListener(ViewGestureTracker panel, View parent) {

        this.panel = panel;
        this.parent = parent;

    }

    @Override
    public final boolean onPreDraw() {

        // Keep the panel inside the parent's height.
        float minValue = Math.min(this.panel.view.getY(), this.parent.getHeight() - this.panel.view.getHeight());
        this.panel.view.setY(Math.max(0.0f, minValue));
        return true;
    }
}
