package font.appearance;

import android.graphics.Typeface;

import app.font.FontLoadCallback;

import com.bumptech.glide.e_2;

/** Callback for the font resource load started by {@link TextAppearance#fetchFontAsync}. */
public final class FontRequestCallback extends FontLoadCallback {
    public final TextAppearance font;
    public final e_2 fontCallback;

    public FontRequestCallback(TextAppearance font, e_2 fontCallback) {
        this.font = font;
        this.fontCallback = fontCallback;
    }

    @Override
    public final void onFontFailed(int reason) {
        font.fontLoaded = true;
        fontCallback.z(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        font.font = Typeface.create(typeface, font.textStyle);
        font.fontLoaded = true;
        fontCallback.A(this.font.font, false);
    }
}
