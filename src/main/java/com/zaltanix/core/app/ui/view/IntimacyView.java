/*
 * Shows an Intimacy as a badge with white text centred on it. setIntimacy picks a background
 * drawable and optional text from bit fields of intimacy.value, and attaches a long-click info
 * listener. A null intimacy gets the placeholder background with the text "0".
 */
package com.zaltanix.core.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import model.Intimacy;

import widget.InfoLongClickListener;

public final class IntimacyView extends AppCompatTextView {
    public static final int $stable = 0;

    public IntimacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public final void setIntimacy(Intimacy intimacy) {
        View.OnLongClickListener listener = null;
        final int drawable;
        final String text;

        if (intimacy == null) {
            // 占位
            drawable = 2131165350;
            text = "0";
        } else {
            // Bits 7–9 of value, read as a number from 0 to 7, choose the badge. Example: value
            // 0x0180 gives (0x0180 & 0x380) >> 7 = 3. Levels 1–5 and 7 each have their own
            // drawable and no text, while 0 and 6 fall to default. The 0xffff mask keeps bits 7–9
            // unchanged.
            switch ((intimacy.value & 0xffff & (0b111 << 7)) >> 7) { // 等级
                case 1:
                    drawable = 2131165351;
                    text = null;
                    break;
                case 2:
                    drawable = 2131165353;
                    text = null;
                    break;
                case 3:
                    drawable = 2131165354;
                    text = null;
                    break;
                case 4:
                    drawable = 2131165355;
                    text = null;
                    break;
                case 5:
                    drawable = 2131165356;
                    text = null;
                    break;
                case 7:
                    drawable = 2131165357;
                    text = null;
                    break;
                default:
                    // In the default case, bits 0–6 (0 to 127, so the byte cast never turns
                    // negative) are compared with 100. Exactly 100 gets its own drawable, and any
                    // other value is shown as text on the placeholder background. Example: value
                    // 0x0032 gives level 0 and low bits 50, so the text is "50".
                    if ((byte) (intimacy.value & 0xffff & 0b1111111) == 100) {
                        drawable = 2131165352;
                        text = null;
                    } else {
                        drawable = 2131165350;
                        text = String.valueOf((byte) (intimacy.value & 0xffff & 0b1111111));
                    }
                    break;
            }
            listener = new InfoLongClickListener(intimacy, 0, this);
        }
        // The listener stays null for a null intimacy, so a long-click left from an earlier
        // intimacy is removed here.
        setOnLongClickListener(listener);
        setBackgroundResource(drawable);
        setText(text);
    }
}
