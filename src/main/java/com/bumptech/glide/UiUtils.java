/*
 * Holds the current toast for ToastUtils and offers UI helpers: dp-to-pixel conversion, a
 * grayscale bitmap copy, an edge-to-edge content setup and two ways to run work on the main
 * thread. Both runOnMainThread forms run the work at once when already on the main thread and post
 * it otherwise.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import app.flow.ValueProvider;
import app.http2.Http2Task;

import kotlin.jvm.internal.Intrinsics;

/** The current toast (shown by ToastUtils.showToast), and helpers for screens and the main thread. */
public final class UiUtils {
    /**
     * Set by ToastUtils.showToast on the main thread; it stays null until the first toast.
     */
    public static Toast toast;

    /** Density-independent pixels to pixels. */
    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 16dp at density 2.0 gives 32f pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A gray copy of the bitmap. */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        // The source bitmap is left untouched; the gray copy is a new ARGB_8888 bitmap of the same
        // size.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel gray while keeping its alpha.
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0f, 0f, paint);
        return gray;
    }

    /**
     * Sets the layout as the content, drawn edge to edge behind transparent system bars; the
     * content keeps clear of the bars by their insets as padding.
     */
    public static void setEdgeToEdgeContent(Activity activity, int layoutResId) {
        Window window = activity.getWindow();
        // From API 30 setDecorFitsSystemWindows replaces the deprecated layout flags that older
        // releases use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        activity.setContentView(layoutResId);
        // The listener is set after setContentView so that the content frame exists. It returns
        // the insets unconsumed, so child views still receive them.
        activity.findViewById(android.R.id.content).setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    public static final void runOnMainThread(Http2Task task) {
        Looper mainLooper = Looper.getMainLooper();
        // On the main thread the task runs synchronously, before this method returns.
        if (mainLooper.isCurrentThread()) {
            task.run();
            return;
        }
        new Handler(mainLooper).post(() -> task.run());
    }

    public static final void runOnMainThread(Context context, final ValueProvider valueProvider) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Contexts other than an Activity check their main looper directly, while an Activity goes
        // through runOnUiThread. In every case the value that getValue returns is discarded.
        if (!(context instanceof Activity)) {
            if (context.getMainLooper().isCurrentThread()) {
                valueProvider.getValue();
                return;
            } else {
                new Handler(context.getMainLooper()).post(() -> valueProvider.getValue());
                return;
            }
        }
        ((Activity) context).runOnUiThread(() -> valueProvider.getValue());
    }
}
