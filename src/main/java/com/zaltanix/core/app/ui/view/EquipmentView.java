/*
 * Shows one equipment item as a rounded tile whose frame colour and icon image both come from bit
 * fields of the item's id, or as a dark empty tile when given null. The constructor calls
 * setEquipment(null), so a freshly inflated view already shows the empty state with no tooltip.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.animation.MessageFormatter;

import app.ui.SquareLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.battle.item.EquipmentItem;

public final class EquipmentView extends SquareLayout {
    public EquipmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setEquipment(null);
    }

    public final void setEquipment(EquipmentItem equipmentItem) {
        String url;
        setTooltipText(equipmentItem != null ? equipmentItem.toString() : null);
        if (equipmentItem == null) {
            setBackground(createRoundedBackground(this, Color.argb(200, 0, 0, 0)));
            setImageBitmap(null);
            return;
        }
        int value = equipmentItem.id;
        // bits 23..25 pick the frame colour, bits 20..22 and 0..19 form the image name
        int quality = (value >>> 23) & 7;
        // Quality 1 gives yellow, 2 green, 3 blue and 4 orange, while 0 and 5 to 7 reuse the dark
        // empty-slot fill, all at alpha 200. For example, id 19922949 (2 << 23 | 3 << 20 | 5) has
        // quality 2, so its frame is green.
        setBackground(createRoundedBackground(this, quality != 1 ? quality != 2 ? quality != 3 ? quality != 4 ? Color.argb(200, 0, 0, 0) : Color.argb(200, 255, 128, 0) : Color.argb(200, 0, 128, 255) : Color.argb(200, 0, 255, 0) : Color.argb(200, 255, 255, 0)));
        RequestManager requestManager = Glide.with(this);
        if (value != 0) {
            // The same id gives the file name 3_5, built from the 3-bit field at bit 20 and the
            // low 20 bits. An id of 0 hands Glide a null URL instead, leaving only the dark frame.
            url = MessageFormatter.concat("https://res.17roco.qq.com/res/combat/equipments/", ((value >>> 20) & 7) + "_" + (1048575 & value), ".png");
        } else {
            url = null;
        }
        ((RequestBuilder) requestManager.asDrawable().load(url).dontAnimate()).into(this);
    }

    /**
     * Each call builds a new drawable, so tiles never share one instance; the stroke width and
     * corner radius are raw pixels, not dp.
     */
    public static GradientDrawable createRoundedBackground(EquipmentView equipmentView, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.WHITE);
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
