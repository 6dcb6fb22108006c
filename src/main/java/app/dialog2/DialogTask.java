/*
 * A ValueProvider whose getValue performs one UI clean-up and returns Unit; the dialog job reads
 * and clears the weak reference that ShowLoadingTask writes into DialogHolder, and the toast job
 * cancels and forgets UiUtils.toast.
 */
package app.dialog2;

import android.app.Dialog;
import android.widget.Toast;

import com.bumptech.glide.DialogHolder;
import com.bumptech.glide.UiUtils;
import app.flow.ValueProvider;
import kotlin.Unit;

import java.lang.ref.Reference;

/**
 * kind selects the job. 0 closes the loading dialog, and any other value cancels the current
 * toast (kinds 1 and 2, which nothing creates, are in DialogTaskLibrary).
 */
public final class DialogTask implements ValueProvider {
    @Override
    public final Object getValue() {
        return switch (kind) {
            case 0 -> {
                try {
                    Reference dialogRef = DialogHolder.dialogRef;
                    // The holder keeps only a weak reference, so get() may return null; an
                    // IllegalArgumentException raised while dismissing is caught and only clears
                    // the reference.
                    if (dialogRef != null) {
                        Dialog dialog = (LoadingDialog) dialogRef.get();
                        if (dialog != null) dialog.dismiss();
                    }
                } catch (IllegalArgumentException unused) {
                    DialogHolder.dialogRef = null;
                }
                // Cleared on every path, so no dialog stays recorded after this job runs.
                DialogHolder.dialogRef = null;
                yield Unit.INSTANCE;
            }
            default -> {
                Toast toast = UiUtils.toast;
                if (toast != null) toast.cancel();
                UiUtils.toast = null;
                yield Unit.INSTANCE;
            }
        };
    }

    public final int kind;
    public DialogTask(int kind) { this.kind = kind; }
}
