/*
 * Holds the Path and Paint objects and three black shadow colours, at alpha 68, 20 and 0 out of
 * 255, used for drawing shadows. The static colour buffers match their position arrays in length,
 * three and four, and are shared by every instance.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final int[] SHADOW_COLORS_BUF = new int[3];
    public static final float[] SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] INNER_COLORS_BUF = new int[4];
    public static final float[] INNER_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path;
    public final Paint clearPaint;
    public final Paint fillPaint;
    public final int shadowStartColor;
    public final int shadowMidColor;
    public final int shadowEndColor;
    public final Paint shadowPaint;
    public final Paint innerShadowPaint;

    public ShadowPainter() {
        var path = new Path();
        this.path = path;
        var clearPaint = new Paint();
        this.clearPaint = clearPaint;
        var fillPaint = new Paint();
        this.fillPaint = fillPaint;
        this.shadowStartColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.shadowMidColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.shadowEndColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        fillPaint.setColor(shadowStartColor);
        // A fully transparent colour, so this paint clears.
        clearPaint.setColor(Color.TRANSPARENT);
        // DITHER_FLAG smooths gradient banding; innerShadowPaint copies this paint's dither and
        // fill style at construction, and later changes to either do not affect the other.
        var shadowPaint = new Paint(Paint.DITHER_FLAG);
        this.shadowPaint = shadowPaint;
        shadowPaint.setStyle(Paint.Style.FILL);
        this.innerShadowPaint = new Paint(shadowPaint);
    }
}
