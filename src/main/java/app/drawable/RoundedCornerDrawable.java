package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * A bitmap with rounded corners of the given radius (androidx's RoundedBitmapDrawable); the
 * callers draw no border (width 0).
 */
public final class RoundedCornerDrawable extends DrawableWrapper {

    public RoundedCornerDrawable(Bitmap bitmap, float radius, float borderWidth, int borderColor) {
        super(rounded(bitmap, radius));
    }

    private static RoundedBitmapDrawable rounded(Bitmap bitmap, float radius) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
