package app.render;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pads a view by the window insets; mode selects which insets.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public InsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.mode) {
            case 0:
            default:
                Intrinsics.checkNotNullParameter(view, "v");
                // The system window insets include the keyboard's (IME) bottom inset.
                view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                break;
            case 1:
                Intrinsics.checkNotNullParameter(view, "v");
                // The system bars only, without the keyboard.
                view.setPadding(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
                break;
        }
        // Returns the insets unchanged rather than consumed.
        return insets;
    }
}
