/*
 * Moves SpiritDialog's single selection to this slot: it unchecks the slot whose index is in
 * result, stores this index there and checks this slot; tapping the already-chosen slot does
 * nothing.
 */
package app.dialog2;

import android.view.View;

public final class SpiritClickListener implements View.OnClickListener {
    public final SpiritDialog dialog;
    public final int index;
    public SpiritClickListener(SpiritDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int selected = ((Number) dialog.result).intValue();
        int index = this.index;
        if (index == selected) return;
        if (((Number) dialog.result).intValue() != -1) dialog.spiritWrappers[((Number) dialog.result).intValue()].setChecked(false);
        dialog.result = index;
        if (index != -1) dialog.spiritWrappers[index].setChecked(true);
    }
}
