/*
 * Displays a spirit's icon loaded by Glide from a URL, drawn as a TintedBitmapDrawable coloured
 * from a state list and greyed out when the view is disabled. iconSource holds the current URL and
 * is the only input refreshIcon reads. setSpirit and setIconSrc update it, and setEnabled and
 * setSelected call refreshIcon so the image is reloaded and redecorated for the new state. With no
 * URL the view shows a placeholder shape background, and onMeasure applies it again once a size is
 * known so setBackgroundResource can fit it to the view.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import app.ui.SquareLayout;

import com.zaltanix.launcher.R;

import drawable.TintedBitmapDrawable;

import java.util.Objects;

import spirits.Spirit;
import com.bumptech.glide.UiUtils;
import com.bumptech.glide.Glide;

public final class SpiritIcon extends SquareLayout {
    public final ColorStateList borderColor;
    public String iconSource;

    public SpiritIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SpiritIcon);
        // Index 0 is the first attribute of the SpiritIcon styleable; when XML leaves it unset,
        // the default border selector resource is used instead.
        ColorStateList colorStateList = attributes.getColorStateList(0);
        if (colorStateList == null) {
            colorStateList = context.getColorStateList(R.color.selector_spirit_icon_border);
        }
        // The TypedArray is recycled only after the colour has been read out of it, since it must
        // not be used afterwards.
        attributes.recycle();
        this.borderColor = colorStateList;
    }

    public final void setSpirit(Spirit spirit) {
        String url;
        if (spirit != null) {
            url = spirit.getIconUrl();
        } else {
            url = null;
        }
        setIconSrc(url);
    }

    private final void setIconSrc(String url) {
        // The drawable is cleared only when the URL changes, so the old spirit's image does not
        // linger while the new one loads. An unchanged URL keeps the current image and is simply
        // reloaded.
        if (!Objects.equals(this.iconSource, url)) {
            setImageDrawable(null);
            this.iconSource = url;
        }
        refreshIcon();
    }

    public final void refreshIcon() {
        String url = this.iconSource;
        if (url != null) {
            Glide.with(this).asBitmap().load(url).into(this);
        } else {
            // Without a URL, the placeholder shape replaces the icon, and any bitmap left from an
            // earlier spirit is removed.
            setBackgroundResource(R.drawable.shape_view_spirit);
            setImageDrawable(null);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Before the first measure both sizes are 0, so the placeholder cannot yet be fitted.
        // Setting it again once a non-zero size exists lets setBackgroundResource build the
        // centred square.
        if (this.iconSource == null && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            setBackgroundResource(R.drawable.shape_view_spirit);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        Context context = getContext();
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        // a non-square view gets the drawable drawn as a centred square
        if (measuredWidth != measuredHeight && drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int min = Math.min(measuredWidth, measuredHeight);
            // Example: a 100x60 view with padding start 10, top 4, end 6 and bottom 2 gives side
            // 60 - max(14, 8) = 46 and offsets 2 and 1. The bounds are then left 29, top 8, right
            // 75 and bottom 54.
            int side = Math.max(0, min - Math.max(getPaddingStart() + getPaddingTop(), getPaddingEnd() + getPaddingBottom()));
            int paddingStart = (getPaddingStart() - getPaddingEnd()) / 2;
            int paddingTop = (getPaddingTop() - getPaddingBottom()) / 2;
            drawable.setBounds(((canvas.getWidth() - side) / 2) + paddingStart, ((canvas.getHeight() - side) / 2) + paddingTop, ((canvas.getWidth() - side) / 2) + side + paddingStart, ((canvas.getHeight() - side) / 2) + side + paddingTop);
            drawable.draw(canvas);
            Resources resources = getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        setBackground(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A call with the current state does nothing, which avoids a needless Glide reload.
        if (enabled != isEnabled()) {
            super.setEnabled(enabled);
            refreshIcon();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap goes straight to the superclass, skipping the colour and scale work below.
        if (bitmap == null) {
            super.setImageBitmap(null);
            return;
        }
        Bitmap iconBitmap = bitmap;
        if (!isEnabled()) {
            // The original bitmap is kept for the width calculation below; only the drawn copy is
            // greyscaled.
            iconBitmap = UiUtils.toGrayscale(bitmap);
        }
        ColorStateList colorStateList = this.borderColor;
        int[] drawableState = getDrawableState();
        // The colour is looked up for the current drawable state, falling back to the list's
        // default. The last argument is the bitmap width divided by 20 when selected and by 40
        // otherwise, so an 80-pixel icon gives 4.0 or 2.0.
        setImageDrawable(new TintedBitmapDrawable(iconBitmap, colorStateList.getColorForState(drawableState, colorStateList.getDefaultColor()), ((float) bitmap.getWidth()) / ((float) (isSelected() ? 20 : 40))));
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected != isSelected()) {
            super.setSelected(selected);
            refreshIcon();
        }
    }
}
