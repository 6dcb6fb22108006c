/*
 * Alert dialog with a title, a message and one OK button that dismisses it; showWithCallback shows
 * it non-cancelable and registers a Runnable that dismiss runs before the window closes.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog extends BaseDialog {
    public final String message;
    public final String title;
    public final int textAlignment;
    public Runnable onDismissCallback;
    /**
     * The two-argument form uses the default title '提示'.
     */
    public MessageDialog(Context context, String message) { this(context, "提示", message); }
    public MessageDialog(Context context, String title, String message) {
        super(context);
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.textAlignment = 1;
    }
    /**
     * Non-cancelable, so back and outside taps can't close it; the callback runs when dismiss is
     * called, which the OK button does.
     */
    public final void showWithCallback(Runnable callback) {
        setCancelable(false);
        onDismissCallback = callback;
        show();
    }

    /**
     * The callback runs before super.dismiss, while the dialog is still showing.
     */
    @Override public final void dismiss() {
        Runnable onDismiss = onDismissCallback;
        if (onDismiss != null) onDismiss.run();
        super.dismiss();
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_alert);

        ((TextView) findViewById(R.id.txt_title)).setText(title);
        ((TextView) findViewById(R.id.txt_message)).setTextAlignment(textAlignment);
        ((TextView) findViewById(R.id.txt_message)).setText(message);

        findViewById(R.id.btn_ok).setOnClickListener(view -> dismiss());
    }
}
