package carousel;

import tasks.LayoutRunnable;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * OnLayoutChangeListener that posts an update to the CarouselLayoutManager whenever the size of the
 * view changes.
 */
public final class CarouselLayoutListener implements View.OnLayoutChangeListener {

    /**
     * The layout manager is held for the whole life of the listener and handed to every posted
     * LayoutRunnable.
     */
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        // Only the size is compared, so a view that moves without resizing posts no update.
        if (width == oldRight - oldLeft && height == oldBottom - oldTop) {
            return; // No need to relayout
        }
        // Posting defers the update until after the current layout pass instead of running it
        // inside it.
        view.post(new LayoutRunnable(16, layoutManager));
    }
}
