/*
 * Themed base dialog; subclasses call initDialog from their onCreate with a layout id, which runs
 * Dialog.onCreate, prepares the window, sets the layout, then adjusts the window.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.zaltanix.launcher.R;

import kotlin.jvm.internal.Intrinsics;
import tls.ResultUtil;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.Theme_AngelCore_Dialog);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void initDialog(Bundle savedInstanceState, int contentId) {
        super.onCreate(savedInstanceState);
        Window window = super.getWindow();
        if (window != null) ResultUtil.setupWindow(window);
        // The layout is set between the two window calls, and each window call is skipped when
        // getWindow returns null.
        super.setContentView(contentId);
        Window window1 = super.getWindow();
        if (window1 != null) ResultUtil.adjustWindow(window1);
    }
}
