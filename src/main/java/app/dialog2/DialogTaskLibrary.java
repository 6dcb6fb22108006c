package app.dialog2;

import kotlin.jvm.internal.Intrinsics;
import logging.LogLevel;
import logging.LoggingInterceptor;
import http.ClientBuilder;
import http.HttpClient;
import httputil.Timeouts;
import app.web.JsExpression;

import java.util.concurrent.TimeUnit;

/**
 * Kinds 1 and 2 of {@link DialogTask}, which nothing creates (the page's global scope is
 * JsBridge.getGlobalScope and the HTTP client HttpRequest.client, on OkHttp itself), split out of
 * it so that DialogTask keeps the kinds its callers use. Not compiled (excluded-sources.txt).
 */
final class DialogTaskLibrary {
    public final int kind;
    public DialogTaskLibrary(int kind) { this.kind = kind; }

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
}
