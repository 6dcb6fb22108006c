/*
 * Click listener for a ConfirmDialog button that hands the dialog a Boolean through setResult:
 * kind 0 gives true and every other kind gives false, so each button gets its own instance.
 */
package app.dialog2;

import android.view.View;

public final class BooleanClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final ConfirmDialog dialog;
    public BooleanClickListener(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                dialog.setResult(Boolean.TRUE);
                break;
            default:
                dialog.setResult(Boolean.FALSE);
                break;
        }
    }
}
