/*
 * Shows a spirit's icon, a level and HP line, and its name, and marks whether it is selected.
 * setSpirit fills the texts from the Spirit and from GameData.spirits, then hands the spirit to
 * the icon. setSelected restyles the icon and both texts together: selected means bold in
 * SELECTED_COLOR, otherwise the default weight in white.
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UByteBox;
import app.util.UIntBox;
import app.util.UShortBox;

import data.GameData;

import info.SpiritInfo;

import model.Spirit;

public final class SpiritView extends LinearLayout {
    /**
     * Opaque ARGB colour used both for the icon's selection and for the selected text.
     */
    public static final int SELECTED_COLOR = 0xffffd67d;

    public final SpiritIcon icon;
    public final TextView statsView;
    public final TextView nameView;

    public SpiritView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(2131427459, this, true);
        SpiritIcon icon = findViewById(2131230996);
        this.icon = icon;
        icon.setSelectedColor(SELECTED_COLOR);

        this.statsView = findViewById(2131231304);
        this.nameView = findViewById(2131231297);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the view's own selected state is set before the icon and texts are
        // restyled to match it.
        super.setSelected(selected);
        this.icon.setSelected(selected);

        Typeface typeface = selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        TextView statsView = this.statsView;
        statsView.setTypeface(typeface);
        TextView nameView = this.nameView;
        nameView.setTypeface(typeface);

        int color = selected ? SELECTED_COLOR : Color.WHITE;
        statsView.setTextColor(color);
        nameView.setTextColor(color);
    }

    public final void setSpirit(Spirit spirit) {
        // A null spirit only disables the view. The texts and icon keep what they last showed. A
        // spirit enables it again.
        if (spirit == null) {
            setEnabled(false);
        } else {
            setEnabled(true);
            // Example: level 5, hp 30 and maxHp 40 give "Lv.5  30/40", with two spaces before the
            // HP.
            this.statsView.setText("Lv." + UByteBox.toString(spirit.level) + "  " + UShortBox.toString(spirit.hp) + "/" + UShortBox.toString(spirit.maxHp));
            SpiritInfo baseSpirit = (SpiritInfo) GameData.spirits.get(new UIntBox(spirit.id));
            String name;
            // An unknown id or a null name falls back to "ID:" followed by the unsigned id.
            if (baseSpirit == null || (name = baseSpirit.name) == null) {
                name = "ID:" + Integer.toUnsignedString(spirit.id);
            }
            this.nameView.setText(name);
            this.icon.setSpirit(spirit);
        }
        // Runs on both branches, so turning the view off for a null spirit also redraws it.
        invalidate();
    }
}
