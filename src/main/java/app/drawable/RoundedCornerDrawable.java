/*
 * Wraps a bitmap in androidx's RoundedBitmapDrawable with the given corner radius. After the
 * wrapped drawable draws, a stroked rounded rectangle is drawn over it as a border. The border
 * paint is set up once in the constructor and reused on every draw.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * A bitmap with rounded corners of the given radius (androidx's RoundedBitmapDrawable), framed by
 * a border of borderColor when borderWidth is above 0.
 */
public final class RoundedCornerDrawable extends DrawableWrapper {
    public final float radius;
    public final int borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedCornerDrawable(Bitmap bitmap, float radius, int borderColor, int borderWidth) {
        super(rounded(bitmap, radius));
        this.radius = radius;
        this.borderWidth = borderWidth;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private static RoundedBitmapDrawable rounded(Bitmap bitmap, float radius) {
        // Resources.getSystem() supplies the display density the drawable uses to scale the
        // bitmap.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (borderWidth > 0) {
            RectF rect = new RectF(getBounds());
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the bounds; for example, width 4 insets 2 on each side.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
