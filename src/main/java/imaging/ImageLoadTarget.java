package imaging;

import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Puts a loaded bitmap into an image view as it is, without the scale-type transformation of
 * into(ImageView).
 */
public final class ImageLoadTarget extends BitmapImageViewTarget {
    public ImageLoadTarget(ImageView view) {
        super(view);
    }
}
