/*
 * Forwards a dialog cancel to the hosting screen: when the context implements CallbackHost and
 * supplies a CancelCallback, onCancelled is invoked, and otherwise the cancel is ignored.
 * LoadingDialog installs it only for cancelable dialogs.
 */
package app.dialog2;

import activity.CallbackHost;
import activity.CancelCallback;

import android.content.Context;
import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final Context context;
    public CancelDismissListener(Context context) { this.context = context; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CallbackHost callbackHost = context instanceof CallbackHost ? (CallbackHost) context : null;
        if (callbackHost != null) {
            CancelCallback cancelCallback = callbackHost.getCancelCallback();
            if (cancelCallback != null) cancelCallback.onCancelled();
        }
    }
}
