/*
 * Single-choice selection for SkillDialog items: a tap clears the selected state of the previously
 * chosen view, if any, marks this view and records its index as selectedIndex; tapping the
 * selected item again leaves it selected.
 */
package app.dialog2;

import android.view.View;

import app.ui.SkillView;

public final class SkillItemClickListener implements View.OnClickListener {
    public final SkillView itemView;
    public final SkillDialog dialog;
    public final int index;
    public SkillItemClickListener(SkillDialog dialog, SkillView itemView, int index) {
        this.dialog = dialog;
        this.itemView = itemView;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int selectedIndex = dialog.selectedIndex;
        if (selectedIndex != -1) dialog.items[selectedIndex].setSelected(false);
        itemView.setSelected(true);
        dialog.selectedIndex = index;
    }
}
