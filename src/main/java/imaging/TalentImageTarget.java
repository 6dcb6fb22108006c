package imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.flow.Transformer;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.zaltanix.core.app.ui.view.TalentView;

/**
 * Shows a loaded talent bitmap through the effect that turns it into the drawable to show
 * (ActionHandler kind 5).
 */
public final class TalentImageTarget extends ImageViewTarget<Bitmap> {
    public final Transformer effect;

    public TalentImageTarget(TalentView view, Transformer effect) {
        super(view);
        this.effect = effect;
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        view.setImageDrawable(bitmap == null ? null : (Drawable) effect.transform(bitmap));
    }
}
