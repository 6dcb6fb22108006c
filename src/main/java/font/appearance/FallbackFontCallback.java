/*
 * Used while a font loads asynchronously. When the typeface arrives, it re-applies the
 * appearance's font attributes to the stored TextPaint and then passes the same typeface and cache
 * flag to the wrapped callback. Failures are only forwarded, so the paint keeps whatever font it
 * already had.
 */
package font.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Callback that applies the fallback font and delegates result to the external callback. */
public final class FallbackFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public FallbackFontCallback(
            TextAppearance appearance,
            Context context,
            TextPaint paint,
            TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void A(Typeface typeface, boolean fontWasInDiskCache) {
        // The paint is updated before the wrapped callback runs, so that callback sees the new
        // font already applied.
        appearance.applyFontAttributes(context, paint, typeface);
        callback.A(typeface, fontWasInDiskCache);
    }

    @Override
    public final void z(int reason) {
        callback.z(reason);
    }
}
