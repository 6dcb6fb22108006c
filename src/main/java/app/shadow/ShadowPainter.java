package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.color.ColorUtils;

public final class ShadowPainter {
    /**
     * These arrays are static, so every instance shares them. The colour buffers match the stop
     * counts below: 3 and 4.
     */
    public static final int[] SHADOW_COLORS_BUF = new int[3];
    public static final float[] SHADOW_POSITIONS = {0.0f, 0.5f, 1.0f};
    public static final int[] INNER_COLORS_BUF = new int[4];
    /**
     * The first two stops are both 0, which gives a hard edge before the gradient begins.
     */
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
        var paint = new Paint();
        this.clearPaint = paint;
        var paint2 = new Paint();
        this.fillPaint = paint2;
        // The shadow fades from alpha 68 through 20 to fully transparent.
        this.shadowStartColor = ColorUtils.withAlpha(Color.BLACK, 68);
        this.shadowMidColor = ColorUtils.withAlpha(Color.BLACK, 20);
        this.shadowEndColor = ColorUtils.withAlpha(Color.BLACK, 0);
        paint2.setColor(shadowStartColor);
        // Colour 0 is fully transparent, so this paint clears.
        paint.setColor(0);
        var paint3 = new Paint(Paint.DITHER_FLAG);
        this.shadowPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        // Copies the dithered fill settings into an independent paint.
        this.innerShadowPaint = new Paint(paint3);
    }
}
