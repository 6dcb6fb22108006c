/*
 * Asks for a spirit's target energy as an absolute number or a percentage of maxPower: onCreate
 * restricts the field to digits and '%' and seeds a starting value, afterTextChanged caps the text
 * at 100% or maxPower before InputDialog stores it, and parseValue turns it into an int.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.TextView;

import app.spirit.SpiritEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 精力输入对话框
 * 继承自InputDialog，用于输入精灵的精力值
 */
public final class SpiritPowerDialog extends InputDialog {
    public final SpiritEntry spirit;
    public final String hint;

    public final int maxPower;  /* 最大精力值 */

    public SpiritPowerDialog(Context context, SpiritEntry spirit, int extraEnergy) {
        // flags 8 lacks the bit with value 4, so the '精力:' prefix is kept.
        super(context, "战前微操", "精力:", 8);
        Intrinsics.checkNotNullParameter(spirit, "spirit");
        this.spirit = spirit;
        // Only the low 16 bits of energy count, read unsigned, plus extraEnergy; e.g. energy 120
        // and extraEnergy 30 give 150.
        this.maxPower = (spirit.energy & 0xffff) + extraEnergy;
        this.hint = "目标精力数值";
    }

    // InputDialog 的抽象方法
    @Override
    public final String getHintLabel() { return hint; }

    @Override
    public final Object parseValue(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Empty text gives null; 'N%' gives maxPower * N / 100 cut to an int, e.g. '50%' of 150 is
        // 75; plain digits parse as an int.
        return text.length() == 0 ? null :
                StringsKt.endsWith(text, '%', false) ? (int) (maxPower *
                        Float.parseFloat(StringsKt.dropLast(text, 1)) / 100) :
                        Integer.parseInt(text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContentEdit().setHint("请输入整十数或百分比");
        // A plain text input type lets '%' be entered; the filters then allow only digits and '%',
        // with PercentInputFilter deciding where '%' may go.
        getContentEdit().setInputType(InputType.TYPE_CLASS_TEXT);
        TextView editText = getContentEdit();
        DigitsKeyListener digitsListener = DigitsKeyListener.getInstance("0123456789%");
        Intrinsics.checkNotNullExpressionValue(digitsListener, "getInstance(...)");
        editText.setFilters(new InputFilter[]{
                digitsListener,
                new PercentInputFilter()
        });
        // setText passes through the filters and the TextWatcher, so result already holds the
        // seeded value before any edit, e.g. '0' makes it 0.
        getContentEdit().setText(switch (spirit.id) {
            case 3220 -> "50%";
            case 2368 -> "25%";
            default -> "0";
        });
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        String text = s.toString();
        int length = text.length();
        String clampedText = null;
        if (length > 0) {
            if (StringsKt.endsWith(text, '%', false)) {
                try {
                    if (Integer.parseInt(StringsKt.dropLast(text, 1)) > 100) clampedText = "100%";
                } catch (NumberFormatException e) {
                    // A bare "%" is 0%; digits too many for an int are above 100%.
                    clampedText = length > 1 ? "100%" : "0%";
                }
            } else {
                int max = maxPower;
                try {
                    int value = Integer.parseInt(s.toString());
                    if (value > max) clampedText = String.valueOf(max);
                } catch (NumberFormatException e) {
                    // Too many digits for an int: clamped to the maximum as well.
                    clampedText = String.valueOf(max);
                }
            }
        }
        if (clampedText != null) {
            // setText re-enters afterTextChanged with the new text, e.g. '150%' becomes '100%',
            // and '200' with maxPower 150 becomes '150'; this call then moves the cursor to the
            // end and stores the result.
            getContentEdit().setText(clampedText);
            getContentEdit().setSelection(clampedText.length());
            Editable editableText = getContentEdit().getText();
            Intrinsics.checkNotNullExpressionValue(editableText, "getText(...)");
            super.afterTextChanged(editableText);
            return;
        }
        super.afterTextChanged(s);
    }
}
