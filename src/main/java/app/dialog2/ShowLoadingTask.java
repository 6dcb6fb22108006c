/*
 * Replaces any loading dialog with a new one when asked for its value: it dismisses the dialog
 * weakly recorded in DialogHolder, creates a LoadingDialog, records it, shows it and returns Unit.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.bumptech.glide.DialogHolder;
import app.flow.ValueProvider;
import kotlin.Unit;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ShowLoadingTask implements ValueProvider {
    public final Context context;
    public final String text;
    public final boolean cancelable;
    public ShowLoadingTask(Context context, String text, boolean cancelable) {
        this.context = context;
        this.text = text;
        this.cancelable = cancelable;
    }

    @Override public final Object getValue() {
        Context context = this.context;
        String text = this.text;
        boolean cancelable = this.cancelable;
        try {
            try {
                Reference dialogRef = DialogHolder.dialogRef;
                if (dialogRef != null) {
                    Dialog dialog = (LoadingDialog) dialogRef.get();
                    if (dialog != null) dialog.dismiss();
                }
            } catch (IllegalArgumentException unused) { DialogHolder.dialogRef = null; }
            // text must be non-null; an empty string becomes null so the dialog hides its label.
            LoadingDialog loadingDialog = new LoadingDialog(context, text.length() == 0 ? null : text, cancelable);
            // Recorded before show so DialogTask kind 0 can find it; the weak reference doesn't
            // keep the dialog alive.
            DialogHolder.dialogRef = new WeakReference<>(loadingDialog);
            // If show throws BadTokenException, the catch clears the record just made.
            loadingDialog.show();
        } catch (WindowManager.BadTokenException unused) { DialogHolder.dialogRef = null; }
        return Unit.INSTANCE;
    }
}
