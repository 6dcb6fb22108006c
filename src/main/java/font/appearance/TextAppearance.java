/*
 * Reads text styling from a style resource into fields and applies it to a TextPaint. A custom
 * font resource is loaded synchronously, taken from a system family named inside it, or fetched
 * asynchronously. resolveTypeface fills font from the family name or the typeface index, and
 * tryLoadFont tries the resource and then that fallback family. applyColorAndShadow calls
 * applyFontToPaint, which either uses a ready font at once or applies a system font first and then
 * calls fetchFontAsync, whose callback re-applies the real font. font, fontLoaded and
 * fallbackChecked are mutable state shared by these methods.
 */
package font.appearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import app.font.FontLoadCallback;
import app.font.FontLoader;
import app.fontres.FontFamilyAttrIds;
import app.material.MaterialAttrIds;
import app.styleable.AttrIds;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.bumptech.glide.f_2;

import org.xmlpull.v1.XmlPullParser;

/** Holds all text appearance attributes: size, color, style, font family, shadow. */
public final class TextAppearance {

    private static final String TAG = "TextAppearance";

    // AttrIds.TEXT_APPEARANCE indices
    private static final int TEXT_SIZE = 0;
    private static final int TYPEFACE = 1;
    private static final int TEXT_STYLE = 2;
    private static final int TEXT_COLOR = 3;
    private static final int TEXT_COLOR_HIGHLIGHT = 4;
    private static final int TEXT_COLOR_LINK = 5;
    private static final int SHADOW_COLOR = 6;
    private static final int SHADOW_DX = 7;
    private static final int SHADOW_DY = 8;
    private static final int SHADOW_RADIUS = 9;
    private static final int FONT_FAMILY = 10;
    private static final int FONT = 12;
    private static final int TEXT_ALL_CAPS = 14;

    public ColorStateList textColor;
    public float textSize;
    /**
     * The typeface index is read with a default of 1, which resolveTypeface maps to sans-serif.
     */
    public final int fontFamilyIndex;
    public final int textStyle;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final String familyName;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final String fontVariationSettings;
    public final int fontResId;

    /**
     * font is set by resolveTypeface, tryLoadFont or the request callback. Once fontLoaded is
     * true, no further load is attempted.
     */
    public Typeface font;
    public boolean fontLoaded = false;
    /**
     * Ensures the XML scan for a fallback family runs at most once per instance.
     */
    public boolean fallbackChecked = false;

    /** Constructor loads all text appearance attributes from a style resource. */
    public TextAppearance(Context context, int resId) {
        TypedArray attributes = context.obtainStyledAttributes(resId, AttrIds.TEXT_APPEARANCE);
        textSize = attributes.getDimension(TEXT_SIZE, 0.0f);
        textColor =
                MaterialResources.getColorStateList(context, attributes, TEXT_COLOR);
        MaterialResources.getColorStateList(
                context, attributes, TEXT_COLOR_HIGHLIGHT);
        MaterialResources.getColorStateList(
                context, attributes, TEXT_COLOR_LINK);
        textStyle = attributes.getInt(TEXT_STYLE, Typeface.NORMAL);
        fontFamilyIndex = attributes.getInt(TYPEFACE, 1);
        // FONT takes precedence over FONT_FAMILY. When FONT is absent, FONT_FAMILY supplies both
        // the resource id and the family name, so a plain family string gives resource id 0.
        int fontFamilyAttr = attributes.hasValue(FONT) ? FONT : FONT_FAMILY;
        fontResId = attributes.getResourceId(fontFamilyAttr, 0);
        familyName = attributes.getString(fontFamilyAttr);
        attributes.getBoolean(TEXT_ALL_CAPS, false);
        shadowColor = MaterialResources.getColorStateList(
                context, attributes, SHADOW_COLOR);
        shadowDx = attributes.getFloat(SHADOW_DX, 0.0f);
        shadowDy = attributes.getFloat(SHADOW_DY, 0.0f);
        shadowRadius = attributes.getFloat(SHADOW_RADIUS, 0.0f);
        attributes.recycle();

        // The second attribute set supplies letter spacing at index 0 and variation settings from
        // index 3, or from index 1 when 3 is absent.
        TypedArray materialAttributes = context.obtainStyledAttributes(resId, MaterialAttrIds.TEXT_APPEARANCE);
        // Letter spacing is applied only when the attribute was present, so a missing value does
        // not reset the paint's spacing to 0.
        hasLetterSpacing = materialAttributes.hasValue(0);
        letterSpacing = materialAttributes.getFloat(0,0);

        // Load fontVariationSettings string attribute
        fontVariationSettings = materialAttributes.getString(
                materialAttributes.hasValue(3) ? 3 : 1
        );

        materialAttributes.recycle();
    }

    /**
     * Resolves the Typeface from the font family name or system font index.
     */
    public final void resolveTypeface() {
        // A family name takes priority, and the index mapping is used only while font is still
        // null. For example, index 3 with textStyle BOLD ends as Typeface.create(MONOSPACE, BOLD).
        if (font == null && familyName != null) {
            font = Typeface.create(familyName, textStyle);
        }
        if (font == null) {
            switch (fontFamilyIndex) {
                case 1: // sans
                    font = Typeface.SANS_SERIF;
                    break;
                case 2: // serif
                    font = Typeface.SERIF;
                    break;
                case 3: // monospace
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    /**
     * Fetches the font asynchronously. Only resolves the font ref, does not apply attributes
     * to any TextPaint.
     */
    public final void fetchFontAsync(Context context, TextAppearanceFontCallback fontCallback) {
        // If neither the synchronous load nor the fallback gives a font, a system typeface is
        // resolved so there is always a font to report.
        if (!tryLoadFont(context)) {
            resolveTypeface();
        }

        // Without a font resource nothing can load asynchronously, so the current font is reported
        // at once with the cache flag true.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            fontCallback.A(font, true);
            return;
        }

        try {
            FontLoadCallback requestCallback = new FontRequestCallback(this, fontCallback);
            // A restricted context does not load the resource; failure is reported through the
            // request callback's failAsync with reason -4.
            if (context.isRestricted()) {
                requestCallback.failAsync(-4);
                return;
            }
            // The request callback stores the styled result and notifies fontCallback when loading
            // ends.
            FontLoader.loadFont(
                    context,
                    fontResId,
                    new TypedValue(),
                    0,
                    requestCallback,
                    false,
                    false);
        } catch (Resources.NotFoundException e) {
            // Each failure path sets fontLoaded so no later call retries. It then reports 1 for a
            // missing resource or -3 for any other exception.
            fontLoaded = true;
            fontCallback.z(1);
        } catch (Exception e) {
            Log.d(TAG, "Error loading font " + familyName, e);
            fontLoaded = true;
            fontCallback.z(-3);
        }
    }

    /**
     * Applies all appearance attributes to the given TextPaint including font, color,
     * and shadow.
     */
    public final void applyColorAndShadow(Context context, TextPaint tp, TextAppearanceFontCallback fontCallback) {
        // The font is applied first. Color and shadow then use the paint's drawableState and fall
        // back to each list's default color, or to black text and shadow color 0 when a list is
        // null.
        applyFontToPaint(context, tp, fontCallback);
        tp.setColor(textColor != null
                ? textColor.getColorForState(tp.drawableState,
                        textColor.getDefaultColor())
                : Color.BLACK);

        int shadowColorValue = 0;
        if (shadowColor != null) {
            shadowColorValue = shadowColor.getColorForState(
                    tp.drawableState, shadowColor.getDefaultColor());
        }
        tp.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorValue);
    }

    /**
     * Applies font to the given TextPaint. Handles both synchronous and async font loading.
     */
    public final void applyFontToPaint(Context context, TextPaint tp, TextAppearanceFontCallback fontCallback) {
        // Try sync loading first (and check for fallback font)
        if (tryLoadFont(context) && fontLoaded && font != null) {
            // This fast path needs tryLoadFont to succeed and font to be non-null, and it skips
            // the async fetch entirely.
            applyFontAttributes(context, tp, font);
            return;
        }

        // Font not ready yet - use system font for now, then apply real font when ready
        resolveTypeface();
        // The paint gets a system font right away, and FallbackFontCallback re-applies the
        // attributes with the loaded font. This can happen during fetchFontAsync itself when the
        // font is already marked loaded.
        applyFontAttributes(context, tp, font);
        fetchFontAsync(
                context, new FallbackFontCallback(this, context, tp, fontCallback));
    }

    /** Applies typeface attributes (style, skew, text size, variation settings) to the
     * TextPaint. */
    public final void applyFontAttributes(Context context, TextPaint tp, Typeface typeface) {
        Typeface resolved = typeface;
        Typeface rescaledTypeface = f_2.y(
                context.getResources().getConfiguration(), resolved);
        if (rescaledTypeface != null) resolved = rescaledTypeface;
        tp.setTypeface(resolved);
        // Only the style bits the typeface lacks are faked. For example, textStyle BOLD_ITALIC (3)
        // on a bold typeface (1) leaves 3 & ~1 = 2, which gives no fake bold but a -0.25 italic
        // skew.
        int fakeStyle = textStyle & ~resolved.getStyle();
        tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
        tp.setFontVariationSettings(fontVariationSettings);
        if (hasLetterSpacing) tp.setLetterSpacing(letterSpacing);
    }

    /**
     * Attempts a synchronous font load, then a system font named by the font-family resource.
     * Returns true if a font is available.
     */
    public final boolean tryLoadFont(Context context) {
        // Once fontLoaded is set, by any path including a failed load, this returns true without
        // checking font, which is why applyFontToPaint also tests font.
        if (fontLoaded) return true;
        // Without a resource id there is nothing to load, so this returns false and callers
        // resolve a system font instead.
        if (this.fontResId == 0) return false;

        Typeface fontCandidate;
        // A restricted context skips the resource load and goes straight to the fallback scan.
        if (!context.isRestricted()) {
            fontCandidate = FontLoader.loadFont(
                    context, this.fontResId, new TypedValue(), 0, null, false, true);
        } else {
            fontCandidate = null;
        }
        if (fontCandidate != null) {
            font = fontCandidate;
            fontLoaded = true;
            return true;
        }

        fontCandidate = null;
        // The fallback scan looks for the first font-family tag in the font XML and takes the
        // string at index 7 of its attributes as a system family name.
        if (!fallbackChecked) {
            fallbackChecked = true;
            Resources resources = context.getResources();
            String fallbackName = null;
            int resId = this.fontResId;
            // Only resources of type font are parsed, and any parse error ends the scan with no
            // fallback name.
            if (resId != 0 && resources.getResourceTypeName(resId).equals("font")) {
                try (XmlResourceParser parser = resources.getXml(resId)) {
                    while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (parser.getEventType() == XmlPullParser.START_TAG
                                && parser.getName().equals("font-family")) {
                            TypedArray ta = resources.obtainAttributes(
                                    Xml.asAttributeSet(parser),
                                    FontFamilyAttrIds.FONT_FAMILY);
                            String name = ta.getString(7);
                            ta.recycle();
                            fallbackName = name;
                            break;
                        }
                        parser.next();
                    }
                } catch (Throwable e) {
                    // A broken font resource just means no system fallback font
                }
            }
            if (fallbackName != null) {
                Typeface systemFont = Typeface.create(fallbackName, Typeface.NORMAL);
                // A name that resolves to Typeface.DEFAULT counts as unknown and gives no
                // fallback; any other system font gets textStyle applied.
                if (systemFont != Typeface.DEFAULT) {
                    fontCandidate = Typeface.create(systemFont, this.textStyle);
                }
            }
        }
        if (fontCandidate != null) {
            font = fontCandidate;
            fontLoaded = true;
            return true;
        }

        // Reached when no resource font loaded and the fallback scan either already ran or found
        // nothing.
        return false;
    }
}
