package http;

import app.animation.AbstractRequestTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One HTTP request: the OkHttp builder it fills, and the interceptors (payload) that execute
 * consults. Every request runs on the one shared client.
 */
public final class HttpRequest extends AbstractRequestTask {
    public static final Lazy client = LazyKt.lazy(OkHttpClient::new);

    public final Request.Builder builder = new Request.Builder();

    public HttpRequest() {
        super(0);
    }

    public final void header(String name, String value) {
        builder.header(name, value);
    }

    public final void url(String url) {
        builder.url(url);
    }
}
