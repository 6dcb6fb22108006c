/*
 * Dialog that carries a result object and reports it on close: setResult stores a value and
 * dismisses, and dismiss hands the current result to callback, when one is set, before closing.
 */
package app.dialog2;

import android.content.Context;

import java.util.function.Consumer;

public abstract class ResultDialog extends BaseDialog {
    public Object result;
    public Consumer callback;
    public final int variant;

    /**
     * No initial result here; the second constructor seeds one, e.g. SpiritDialog passes -1.
     */
    public ResultDialog(Context context) { super(context); variant = 1; }

    public ResultDialog(Context context, Object result) { super(context); variant = 0; this.result = result; }
    public final void setResult(Object result) {
        switch (variant) {
            case 0 -> this.result = result;
            default -> this.result = result;
        }
        dismiss();
    }

    @Override
    public final void dismiss() {
        if (callback != null) {
            callback.accept(
                    switch (variant) {
                        case 0 -> result;
                        default -> result;
                    }
            );
        }
        super.dismiss();
    }
}
