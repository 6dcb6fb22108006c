/*
 * Base for single-field input dialogs whose result is kept parsed as the user types: onCreate
 * fills the title and prefix, registers the dialog itself as the field's TextWatcher and wires the
 * confirm and cancel buttons, while afterTextChanged stores parseValue of the current text as
 * result. Subclasses supply parseValue and the hint label, and a null result means the input isn't
 * accepted yet.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class InputDialog extends ResultDialog implements TextWatcher {
    public final String title;
    public final String prefix;
    public EditText contentEdit;
    public InputDialog(Context context, String title, String prefix, int flags) {
        super(context);
        this.title = title;
        // The bit with value 4 in flags hides the prefix by storing null; e.g. flags 8 keeps it,
        // while flags 4 or 12 drop it.
        this.prefix = (flags & 4) != 0 ? null : prefix;
    }

    public abstract Object parseValue(String text);
    // 输入框提示标签
    public abstract String getHintLabel();

    /**
     * contentEdit is assigned in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    public final EditText getContentEdit() {
        EditText edtContent = contentEdit;
        if (edtContent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtContent");
            throw null;
        }
        return edtContent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        initDialog(savedInstanceState, R.layout.dialog_input);

        ((TextView) findViewById(R.id.txt_title)).setText(title);
        ((TextView) findViewById(R.id.txt_prefix)).setText(prefix);
        ((TextView) findViewById(R.id.txt_suffix)).setText(null);

        View edtContent = findViewById(R.id.edt_content);
        Intrinsics.checkNotNullExpressionValue(edtContent, "findViewById(...)");
        contentEdit = (EditText) edtContent;
        getContentEdit().setHint("请输入" + getHintLabel());
        getContentEdit().addTextChangedListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(new InputButtonListener(this, 0));
        findViewById(R.id.btn_cancel).setOnClickListener(new InputButtonListener(this, 1));
        // Not cancelable, so back presses and outside taps can't close it; only the two buttons
        // can.
        setCancelable(false);
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) { Intrinsics.checkNotNullParameter(s, "s"); }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) { Intrinsics.checkNotNullParameter(s, "s"); }

    @Override public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        result = parseValue(s.toString());
    }
}
