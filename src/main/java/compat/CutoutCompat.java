package compat;

import android.view.WindowManager;

public final class CutoutCompat {
    /**
     * Lets the window draw into the display cutout on short edges (API 28+).
     */
    public static void applyCutoutMode(WindowManager.LayoutParams attr) {
        attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
