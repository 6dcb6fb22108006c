/*
 * Draws a bitmap stretched to fill the drawable's bounds, then outlines it with a rectangle in one
 * colour. A single paint is shared by both steps, and its style, stroke width and colour are set
 * again on every draw.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A bitmap framed by a border of one colour. strokeWidth is in bitmap pixels and scales with the
 * bounds, so the frame keeps its share of the picture at any size.
 */
public final class TintedBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final int borderColor;
    public final float strokeWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TintedBitmapDrawable(Bitmap bitmap, int borderColor, float strokeWidth) {
        this.bitmap = bitmap;
        this.borderColor = borderColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(bitmap, null, bounds, paint);
        // The stroke is given in bitmap pixels and is scaled by the drawn width over the bitmap
        // width. For example, strokeWidth 4 on a 100-pixel-wide bitmap drawn 200 wide gives a
        // stroke of 8.
        float stroke = strokeWidth * bounds.width() / bitmap.getWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(borderColor);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke. With a
        // stroke of 8, each edge moves in by 4 and the whole frame stays inside the bounds.
        canvas.drawRect(bounds.left + stroke / 2, bounds.top + stroke / 2, bounds.right - stroke / 2, bounds.bottom - stroke / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() { return bitmap.getWidth(); }

    @Override
    public int getIntrinsicHeight() { return bitmap.getHeight(); }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
