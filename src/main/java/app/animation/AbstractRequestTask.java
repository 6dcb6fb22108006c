package app.animation;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import content.ResponseContent;
import http.HttpRequest;
import http.HttpResponse;
import interceptor.CostConfirmation;
import interceptor.CostInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The base of HttpRequest, holding the request's interceptors.
 */
public abstract class AbstractRequestTask {
    public final ArrayList interceptors;

    public AbstractRequestTask(int kind) {
        interceptors = new ArrayList<>();
    }

    /**
     * Runs the request synchronously; any throwable, checked or not, is rethrown unchanged through
     * sneakyThrow.
     */
    public HttpResponse execute() throws IOException {
        try {
            HttpRequest request = (HttpRequest) this;
            Request built = request.builder.build();
            String urlString = built.url().toString();
            Intrinsics.checkNotNullParameter(urlString, "url");
            int size = interceptors.size();
            int i = 0;
            // The cost check runs once per interceptor, so two interceptors ask the user twice,
            // and an empty list skips the check.
            while (i < size) {
                Object item = interceptors.get(i);
                i++;
                CostInterceptor costInterceptor = (CostInterceptor) item;
                // For /mobile-query, read the cost from /query and cancel unless it is positive and confirmed
                if (StringsKt.contains(urlString, "/mobile-query", false)) {
                    HttpRequest costRequest = new HttpRequest();
                    costRequest.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36");
                    costRequest.url(StringsKt.replace(urlString, "/mobile-query", "/query", false));
                    ResponseContent costResponse = com.bumptech.glide.AppUtils.fetchBody(costRequest);
                    Charset charset = com.bumptech.glide.AppUtils.charsetOf(costResponse);
                    byte[] bytes;
                    // A null body parses as an empty string, which JSONObject rejects; a missing
                    // "cost" key also throws.
                    int cost = new JSONObject((bytes = (byte[]) costResponse.bytes) != null ? com.bumptech.glide.AppUtils.decodeString(bytes, charset)
                            : "").getInt("cost");
                    Context context = costInterceptor.context;
                    if (cost <= 0 || !(Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new CostConfirmation(context, cost, null, 1))) {
                        throw new CancellationException();
                    }
                }
            }
            OkHttpClient client = (OkHttpClient) HttpRequest.client.getValue();
            Response response = client.newCall(built).execute();
            int code = response.code();
            LinkedHashMap headers = new LinkedHashMap<>();
            Iterator iterator = response.headers().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                kotlin.Pair header = (kotlin.Pair) iterator.next();
                // A repeated header name keeps only its last value, since put overwrites.
                headers.put(header.getFirst(), header.getSecond());
            }
            ResponseContent responseContent = new ResponseContent(response.body());
            HttpResponse httpResponse = new HttpResponse(code, headers, responseContent);
            ArrayList interceptorList = this.interceptors;
            Intrinsics.checkNotNullParameter(interceptorList, "<this>");
            // Walks the interceptors in reverse; none of them changes the response
            Iterator reversed = CollectionsKt.asReversed(interceptorList).iterator();
            while (true) {
                if (!reversed.hasNext()) {
                    return httpResponse;
                }
                reversed.next();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
