/*
 * Handles a SpiritDialog's buttons, where result is the chosen slot index as an Integer and -1
 * means none: confirm with nothing chosen shows a long toast and keeps the dialog open, and
 * confirm with a choice dismisses so the stored index reaches the callback.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import toast.ToastDuration;
import com.bumptech.glide.ToastUtils;

public final class SpiritButtonListener implements View.OnClickListener {
    public final SpiritDialog dialog;
    public final int kind;  // 0=确认，其他=取消(result为-1)
    public SpiritButtonListener(SpiritDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                        // result starts at -1 from the SpiritDialog constructor, so this cast
                        // holds even before any tap.
                        if (((Number) dialog.result).intValue() == -1) {
                    Context context = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    ToastUtils.showToast(
                            context,
                            "您当前尚未选择~",
                            ToastDuration.LONG
                    );
                } else dialog.dismiss();
            }
            default -> dialog.setResult(Integer.valueOf(-1));
        }
    }
}
