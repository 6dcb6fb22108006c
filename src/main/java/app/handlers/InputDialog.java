/*
 * Configures a single dialog class in one of three modes, chosen by the constructor. The
 * LiteActivity constructor sets mode 0 for a numeric boss number, the ScriptActivity constructor
 * sets mode 1 for a script link or body, and the Context constructor sets mode 2. Each constructor
 * also sets its own title and hint. onCreate adjusts the edit field's input type after the base
 * dialog is built, and parseValue turns the entered text into the value handed on: an unsigned
 * number box in mode 0, and the raw text otherwise.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.TextView;

import app.util.UIntBox;
import kotlin.text.UStringsKt;
import com.zaltanix.lite.app.ui.activity.LiteActivity;
import com.zaltanix.lite.app.ui.activity.ScriptActivity;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class InputDialog extends app.dialog2.InputDialog {
    public final int mode;
    public final String hint;

    public InputDialog(Context context) {
        super(context, "免密登录", ((String)null), 12);
        this.mode = 2;
        this.hint = "口令";
    }

    @Override  // app.dialog2.InputDialog
    public final String getHintLabel() {
        // All three branches return the same field, so the label depends only on which constructor
        // ran.
        switch(this.mode) {
            case 0: {
                return this.hint;
            }
            case 1: {
                return this.hint;
            }
            default: {
                return this.hint;
            }
        }
    }

    @Override  // app.dialog2.InputDialog
    public final Object parseValue(String text) {
        switch(this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(text, "text");
                UIntBox parsed;
                try {
                    // Empty text yields null rather than a box, which lets callers tell "no input"
                    // apart from a number.
                    if(text.length() == 0) {
                        parsed = null;
                    }
                    else {
                        // toUInt parses an unsigned 32-bit value, so 4294967295 is accepted and
                        // stored as the int -1. Negative text and values beyond that range throw
                        // instead.
                        int number = UStringsKt.toUInt(text);
                        parsed = new UIntBox(number);
                    }
                }
                catch(NumberFormatException unused_ex) {
                    // Text that cannot be parsed, such as abc, becomes a box holding 0 rather than
                    // null, so it cannot be told apart from an entered 0.
                    parsed = new UIntBox(0);
                }
                return parsed;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(text, "text");
                return text;
            }
            default: {
                Intrinsics.checkNotNullParameter(text, "text");
                return text;
            }
        }
    }

    @Override  // app.dialog2.InputDialog
    public final void onCreate(Bundle bundle) {
        switch(this.mode) {
            case 0: {
                super.onCreate(bundle);
                // The number class, so the keyboard offers digits.
                this.getContentEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
                return;
            }
            case 1: {
                super.onCreate(bundle);
                // Plain text.
                this.getContentEdit().setInputType(InputType.TYPE_CLASS_TEXT);
                TextView contentEdit = this.getContentEdit();
                InputFilter[] filterArray = this.getContentEdit().getFilters();
                Intrinsics.checkNotNullExpressionValue(filterArray, "getFilters(...)");
                // Every LengthFilter is dropped while the other filters are kept, so a long link
                // or pasted script body is not cut off by a length limit set on the field.
                Collection collection = new ArrayList();
                for(int i = 0; i < filterArray.length; ++i) {
                    Object filter = filterArray[i];
                    if(!(((InputFilter)filter) instanceof InputFilter.LengthFilter)) {
                        collection.add(filter);
                    }
                }
                contentEdit.setFilters(((InputFilter[])collection.toArray(new InputFilter[0])));
                return;
            }
            default: {
                super.onCreate(bundle);
                // Mode 2 uses plain text and removes length filters in the same way as mode 1.
                this.getContentEdit().setInputType(InputType.TYPE_CLASS_TEXT);
                TextView contentEdit = this.getContentEdit();
                InputFilter[] filterArray = this.getContentEdit().getFilters();
                Intrinsics.checkNotNullExpressionValue(filterArray, "getFilters(...)");
                Collection collection = new ArrayList();
                for(int i = 0; i < filterArray.length; ++i) {
                    Object filter = filterArray[i];
                    if(!(((InputFilter)filter) instanceof InputFilter.LengthFilter)) {
                        collection.add(filter);
                    }
                }
                contentEdit.setFilters(((InputFilter[])collection.toArray(new InputFilter[0])));
            }
        }
    }

    public InputDialog(ScriptActivity activity) {
        super(activity, "添加脚本", ((String)null), 12);
        this.mode = 1;
        this.hint = "脚本链接或内容";
    }

    public InputDialog(LiteActivity activity) {
        super(activity, "模拟战斗", ((String)null), 12);
        this.mode = 0;
        this.hint = "BOSS编号";
    }
}
