/*
 * Connects the font loader to a TextAppearanceFontCallback. On success it stores the typeface with
 * the appearance's text style applied, marks the font loaded and passes the styled typeface on
 * with the cache flag false. On failure it marks loading as finished and forwards the reason.
 */
package font.appearance;

import android.graphics.Typeface;

import app.font.FontLoadCallback;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Callback for the font resource load started by {@link TextAppearance#fetchFontAsync}. */
public final class FontRequestCallback extends FontLoadCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback fontCallback;

    public FontRequestCallback(TextAppearance appearance, TextAppearanceFontCallback fontCallback) {
        this.appearance = appearance;
        this.fontCallback = fontCallback;
    }

    @Override
    public final void onFontFailed(int reason) {
        // fontLoaded is set even on failure, so later tryLoadFont calls return true at once
        // instead of loading again.
        appearance.fontLoaded = true;
        fontCallback.z(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontLoaded = true;
        fontCallback.A(this.appearance.font, false);
    }
}
