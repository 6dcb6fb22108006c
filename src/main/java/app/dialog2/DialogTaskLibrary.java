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
 *
 * The library kinds 1 and 2 split out of {@link DialogTask}, which keeps the app's own kinds.
 * Copies of library internals that no app code creates: not compiled (excluded-sources.txt).
 */
public final class DialogTaskLibrary implements ValueProvider {
    @Override
    public final Object getValue() {
        return switch (kind) {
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
            default -> null;
        };
    }

    public final int kind;
    public DialogTaskLibrary(int kind) { this.kind = kind; }
}
