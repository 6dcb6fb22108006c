package font.appearance;

import android.graphics.Typeface;

import app.font.FontLoadCallback;

import com.bumptech.glide.e_2;

/** Callback for the font resource load started by {@link TextAppearance#fetchFontAsync}. */
public final class FontRequestCallback extends FontLoadCallback {
    public final TextAppearance appearance;
    public final e_2 fontCallback;

    public FontRequestCallback(TextAppearance appearance, e_2 fontCallback) {
        this.appearance = appearance;
        this.fontCallback = fontCallback;
    }

    @Override
    public final void onFontFailed(int reason) {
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
