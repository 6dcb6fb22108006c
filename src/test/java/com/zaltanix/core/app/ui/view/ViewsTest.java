package com.zaltanix.core.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltanix.launcher.R;

import drawable.TintedBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the watcher and dialog views show from given data, on their real layouts. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void spiritIconBorderFollowsItsState() {
        View slot = LayoutInflater.from(activity).inflate(R.layout.item_spirit, null);
        SpiritIcon icon = slot.findViewById(R.id.img_icon);
        Bitmap picture = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);

        icon.setImageBitmap(picture);
        TintedBitmapDrawable plain = (TintedBitmapDrawable) icon.getDrawable();
        assertEquals(0xff43a047, plain.borderColor);
        assertEquals(2f, plain.strokeWidth, 0f);

        icon.setSelected(true);
        icon.setImageBitmap(picture);
        TintedBitmapDrawable selected = (TintedBitmapDrawable) icon.getDrawable();
        assertEquals(0xffffb300, selected.borderColor);
        assertEquals(4f, selected.strokeWidth, 0f);

        icon.setEnabled(false);
        icon.setImageBitmap(picture);
        TintedBitmapDrawable disabled = (TintedBitmapDrawable) icon.getDrawable();
        assertEquals(0xff9e9e9e, disabled.borderColor);
        // With no network the icon of a spirit stays empty.
        app.spirit.SpiritInfo spirit = new app.spirit.SpiritInfo();
        spirit.id = 9001;
        icon.setSpirit(spirit);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, icon.getDrawable());
        icon.setImageBitmap(picture);
        // A disabled icon frames a greyed copy, not the picture itself.
        assertNotSame(picture, disabled.bitmap);
    }
}
