package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import kotlin.jvm.functions.Function1;

/**
 * Asks a yes/no question. The answer (TRUE for the confirm button, FALSE for the other) reaches
 * the callback; a cancel by back or outside tap, where allowed, closes without an answer.
 */
public final class ConfirmDialog extends ResultDialog {
    public final String title;
    public final String message;
    public final String confirmText;
    public final String cancelText;

    public ConfirmDialog(Context context, String message, boolean cancelable) {
        this(context, "提示", message, cancelable);
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable) {
        this(context, title, message, "确定", "取消", cancelable);
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText, boolean cancelable) {
        super(context);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        setCancelable(cancelable);
    }

    /** Shows the dialog; callback gets the answer as a Boolean, and nothing on a cancel. */
    public final void showWithCallback(Function1 callback) {
        this.callback = answer -> {
            if (answer != null) callback.invoke(answer);
        };
        show();
    }

    public final void show(Function1 callback) {
        showWithCallback(callback);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_confirm);

        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(title);
        if (title == null) txtTitle.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_message)).setText(message);
        ((TextView) findViewById(R.id.btn_confirm)).setText(confirmText);
        ((TextView) findViewById(R.id.btn_cancel)).setText(cancelText);
        findViewById(R.id.btn_confirm).setOnClickListener(new BooleanClickListener(this, 0));
        findViewById(R.id.btn_cancel).setOnClickListener(new BooleanClickListener(this, 1));
    }
}
