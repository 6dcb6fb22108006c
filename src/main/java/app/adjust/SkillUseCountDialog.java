/*
 * Asks how many times a skill should be used and keeps the typed number between 1 and maxUses. The
 * constructor fixes the limit once from the skill code, pp and mode. afterTextChanged rewrites
 * out-of-range input to the nearest bound before handing the text to the base class. parseValue
 * turns the text into an Integer, or null when it is empty.
 */
package app.adjust;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;

import app.dialog2.InputDialog;
import app.skill.SkillData;
import kotlin.jvm.internal.Intrinsics;

public final class SkillUseCountDialog extends InputDialog {
    /**
     * Upper bound for the count: at most 10 in mode 0 and at most 9 otherwise, and never above the
     * skill-based limit.
     */
    public final int maxUses;
    public final String label;
    public SkillUseCountDialog(SkillData skill, int pp, int mode, Context context) {
        super(context, "战前微操", "次数:", 8);
        // If the low 16 bits of the skill code equal 3615, the limit is 3 instead of pp. Mode 0
        // allows up to 10 and any other mode up to 9. For example, pp 12 with mode 1 gives 9.
        int limit = (skill.id & 0xffff) == 3615 ? 3 : pp;
        this.maxUses = Math.min(limit, mode == 0 ? 10 : 9);
        this.label = "技能使用次数";
    }
    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // Empty text is passed on unchanged, so the field can be cleared while typing.
        if (editable.toString().length() <= 0) {
            super.afterTextChanged(editable);
            return;
        }
        int n = Integer.parseInt(editable.toString());
        String clamped = null;
        // Example: with maxUses 9, typing 15 replaces the text with "9" and typing 0 replaces it
        // with "1"; the cursor is then moved to the end.
        if (n < 1) { clamped = "1"; }
        else if (n > this.maxUses) { clamped = String.valueOf(this.maxUses); }
        if (clamped != null) {
            getContentEdit().setText(clamped);
            getContentEdit().setSelection(clamped.length());
            Editable text = getContentEdit().getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            // The base class receives the rewritten text from the edit field, not the original
            // editable.
            super.afterTextChanged(text);
            return;
        }
        super.afterTextChanged(editable);
    }
    @Override
    public String getHintLabel() { return this.label; }
    @Override
    public Object parseValue(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() == 0) return null;
        return Integer.parseInt(text);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContentEdit().setHint("请输入技能使用次数");
        // Only digits are expected here.
        getContentEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
