/*
 * Handles a SkillDialog's confirm and cancel buttons: confirm needs a selected item and returns
 * the SkillData at that index, cancel returns null, and both close through setResult.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import app.adjust.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class SkillButtonListener implements View.OnClickListener {
    public final SkillDialog dialog;
    public final int kind;   // 0=确认，其他=取消
    public SkillButtonListener(SkillDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                        int index = dialog.selectedIndex;
                // -1 means nothing is picked; a non-cancelable message asks for one skill and the
                // dialog stays open.
                if (index == -1) {
                    Context context = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    new MessageDialog(context, "请先选择1个技能！").showWithCallback(new DispatchRunnable(2));
                } else dialog.setResult(dialog.skills.get(index));
            }
            default -> dialog.setResult(null);
        }
    }
}
