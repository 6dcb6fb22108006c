package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import f3.h;
import f3.i;

/**
 * Typeface callback with two roles chosen by kind: 0 re-applies a chip's text once a typeface
 * arrives; any other value marks a pending font as done and notifies its callback.
 */
public final class ChipTypefaceCallback extends com.google.android.material.resources.TextAppearanceFontCallback {
    public final int kind;
    public final Object target;

    public ChipTypefaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void ignore(int value) {}

    @Override
    public final void A(Typeface typeface, boolean z) {
        boolean drawText = false;
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.k;
                if (chipDrawable.R0) {
                    drawText = true;
                }
                // Setting the text again, then requesting layout and a redraw, lets the chip
                // re-measure with the new typeface.
                CharSequence charSequence = drawText ? chipDrawable.T : chip.getText();
                chip.setText(charSequence);
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                i pendingFont = (i) this.target;
                // Only a false z marks the font done; a true z leaves it pending.
                if (!z) {
                    pendingFont.d = true;
                    // The callback may already be gone, so a null result is skipped.
                    h fontCallback = (h) pendingFont.e.get();
                    if (fontCallback != null) {
                        fontCallback.a();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void z(int reason) {
        // Kind 0 ignores this; other kinds act as A does with z false: mark done and notify.
        switch (this.kind) {
            case 0:
                return;
            default:
                i pendingFont = (i) this.target;
                pendingFont.d = true;
                h fontCallback = (h) pendingFont.e.get();
                if (fontCallback != null) {
                    fontCallback.a();
                    return;
                }
                return;
        }
    }
}
