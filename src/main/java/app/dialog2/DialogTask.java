package app.dialog2;

import android.app.Dialog;
import android.widget.Toast;

import com.bumptech.glide.DialogHolder;
import com.bumptech.glide.UiUtils;
import app.flow.ValueProvider;
import jvm.Intrinsics;
import logging.LogLevel;
import logging.LoggingInterceptor;
import core.CoroutineSingletons;
import http.ClientBuilder;
import http.HttpClient;
import httputil.Timeouts;
import app.web.JsExpression;

import java.lang.ref.Reference;
import java.util.concurrent.TimeUnit;

/**
 * kind selects the job. 0 closes the loading dialog, 1 builds a JsExpression for "window", 2
 * builds an HttpClient, and any other value cancels the current toast.
 */
public final class DialogTask implements ValueProvider {
    @Override
    public final Object getValue() {
        return switch (kind) {
            case 0 -> {
                try {
                    Reference dialogRef = DialogHolder.dialogRef;
                    if (dialogRef != null) {
                        Dialog dialog = (LoadingDialog) dialogRef.get();
                        if (dialog != null) dialog.dismiss();
                    }
                } catch (IllegalArgumentException unused) {
                    DialogHolder.dialogRef = null;
                }
                // Cleared on every path, so the next ShowLoadingTask finds no stale reference.
                DialogHolder.dialogRef = null;
                yield CoroutineSingletons.INSTANCE;
            }
            case 1 -> new JsExpression("window");
            case 2 -> {
                ClientBuilder clientBuilder = new ClientBuilder();
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                // With level NONE the interceptor stays attached but logs nothing.
                loggingInterceptor.level = LogLevel.NONE;
                clientBuilder.interceptors.add(loggingInterceptor);
                Intrinsics.checkNotNullParameter(TimeUnit.SECONDS, "unit");
                // Connect, read and write all use the same default timeout.
                clientBuilder.connectTimeout = Timeouts.defaultTimeout();
                clientBuilder.readTimeout = Timeouts.defaultTimeout();
                clientBuilder.writeTimeout = Timeouts.defaultTimeout();
                yield new HttpClient(clientBuilder);
            }
            default -> {
                Toast toast = UiUtils.toast;
                if (toast != null) toast.cancel();
                // Cleared even when there was no toast, so later calls see no stale toast.
                UiUtils.toast = null;
                yield CoroutineSingletons.INSTANCE;
            }
        };
    }

    public final int kind;
    public DialogTask(int kind) { this.kind = kind; }
}
