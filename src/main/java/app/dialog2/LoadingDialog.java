/*
 * Loading indicator with an animated icon and an optional message; onCreate repeats BaseDialog's
 * window setup inline. ShowLoadingTask creates it, records it weakly in DialogHolder and shows it,
 * and DialogTask kind 0 closes it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zaltanix.launcher.R;

import anim.ViewAnimations;
import kotlin.jvm.internal.Intrinsics;
import tls.ResultUtil;

public final class LoadingDialog extends Dialog {
    public final String message;
    /**
     * cancelable controls both whether the dialog can be cancelled and whether a cancel notifies
     * the host.
     * Outside taps never close it.
     */
    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.Theme_AngelCore_Dialog);
        this.message = message;
        if (cancelable) super.setOnCancelListener(new CancelDismissListener(context));
        setCanceledOnTouchOutside(false);
        super.setCancelable(cancelable);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same order as BaseDialog.initDialog: the window is prepared before the layout is set and
        // adjusted after it.
        Window window = super.getWindow();
        if (window != null) ResultUtil.setupWindow(window);
        super.setContentView(R.layout.dialog_loading);
        Window window1 = super.getWindow();
        if (window1 != null) ResultUtil.adjustWindow(window1);

        View icLoading = findViewById(R.id.ic_loading);
        Intrinsics.checkNotNullExpressionValue(icLoading, "findViewById(...)");
        ViewAnimations.start(icLoading, R.anim.set_dlg_load, null);
        TextView txtLabel = findViewById(R.id.label_text);
        // A null message hides the label entirely; ShowLoadingTask passes null for empty text.
        String msg = message;
        if (msg != null) txtLabel.setText(msg);
        else txtLabel.setVisibility(View.GONE);
    }
}
