/*
 * Writes a typeface into the TypefaceTarget held by an apply action: the fetched typeface on
 * success, or the one given at construction on failure. Setting cancelled makes both paths do
 * nothing, and the target is refreshed only when setTypeface returns true.
 */
package font.appearance;

import android.graphics.Typeface;

import app.animation.TypefaceApplyAction;
import app.text.TypefaceTarget;

import com.google.android.material.resources.TextAppearanceFontCallback;

/** Applies a retrieved font, or the fallback typeface on failure, unless cancelled. */
public final class FontApplyCallback extends TextAppearanceFontCallback {
    /**
     * The field is not final and is set from outside; once it is true, later results are ignored.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final TypefaceApplyAction applyAction;

    public FontApplyCallback(TypefaceApplyAction applyAction, Typeface rescaledTypeface) {
        this.typeface = rescaledTypeface;
        this.applyAction = applyAction;
    }

    @Override
    public final void A(Typeface typeface, boolean fontWasInDiskCache) {
        if (!this.cancelled) {
            // applyAction.target must be a TypefaceTarget, or the cast throws ClassCastException.
            TypefaceTarget target = (TypefaceTarget) this.applyAction.target;
            if (target.setTypeface(typeface)) {
                target.refresh(false);
            }
        }
    }

    @Override
    public final void z(int reason) {
        if (!this.cancelled) {
            TypefaceTarget target = (TypefaceTarget) this.applyAction.target;
            // On failure the stored fallback typeface is used, whatever the reason code.
            if (target.setTypeface(this.typeface)) {
                target.refresh(false);
            }
        }
    }
}
