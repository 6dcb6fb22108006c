/*
 * Handles an InputDialog's two buttons: confirm closes it only once afterTextChanged has stored a
 * non-null result, which dismiss then passes to the callback, and otherwise shows a long toast;
 * cancel closes it with a null result.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import app.animation.MessageFormatter;
import kotlin.jvm.internal.Intrinsics;
import toast.ToastDuration;
import com.bumptech.glide.ToastUtils;

public final class InputButtonListener implements View.OnClickListener {
    public final InputDialog dialog;
    public final int mode;   // 0=确认，其他=取消(result=null)
    public InputButtonListener(InputDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Null means empty or unaccepted input; an empty field gets the not-entered
                // message and anything else the invalid-input one, both built around the hint
                // label.
                if (dialog.result == null) {
                    Context context = dialog.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    int length = dialog.getContentEdit().getText().toString().length();
                    String label = dialog.getHintLabel();
                    ToastUtils.showToast(context, length == 0 ? MessageFormatter.concat("您尚未输入", label, "喔~") : MessageFormatter.concat(label, "输入非法，请检查!"), ToastDuration.LONG);
                } else dialog.dismiss();
            }
            default -> dialog.setResult(null);
        }
    }
}
