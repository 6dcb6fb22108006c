package app.animation;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import content.ResponseContent;
import http.HttpRequest;
import http.HttpResponse;

/**
 * A copy of the library internals that R8 merged into AbstractRequestTask, kept out of the build:
 * Glide's BaseKeyPool (kind 2, enqueueCapped), ModelLoaderFactory.build (y), fragment's
 * SpecialEffectsInfo (matchesVisibility) and the OkHttp call that execute inlined; the app's
 * request path lives in AbstractRequestTask over OkHttp's public API.
 * The payload's type depends on the constructor: an interceptor ArrayList, a deque capped at 20, a
 * specialEffectsController or an Operation. Each method casts it to the type it expects.
 */
public abstract class AbstractRequestTaskLibrary implements z1.q_2 {
    public final Object payload;

    public AbstractRequestTaskLibrary(int i) {
        switch (i) {
            // Only kind 2 creates the deque that enqueueCapped fills; every other kind gets an
            // ArrayList.
            case 2:
                {
                    char[] chars = p2.n_2.a;
                    // Bounded pool, see enqueueCapped
                    payload = new ArrayDeque<>(20);
                    return;
                }
            default:
                payload = new ArrayList<>();
                return;
        }
    }

    /**
     * Runs the request synchronously; any throwable, checked or not, is rethrown unchanged through
     * sneakyThrow.
     */
    public HttpResponse execute() throws IOException {
        try {
            HttpRequest request = (HttpRequest) this;
            d1.a_2 builder = request.builder;
            v6.m_2 url = (v6.m_2) builder.a;
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            ((h2.d_2) builder.c).a();
            s5.s_2.d0((Map) builder.e);
            String urlString = url.h_2;
            Intrinsics.checkNotNullParameter(urlString, "url");
            ArrayList interceptors = (ArrayList) this.payload;
            d1.a_2 callBuilder = request.builder;
            f5.h callRequest = new f5.h(callBuilder);
            v6.q_2 client = (v6.q_2) HttpRequest.client.a();
            z6.n_2 call = new z6.n_2(client, callRequest);
            // A call may execute only once; the flag flips from false to true atomically.
            if (!call.k.compareAndSet(false, true)) {
                throw new IllegalStateException("Already Executed");
            }
            call.j.h();
            call.l = f7.e_2.a.h();
            v6.u_2 response;
            try {
                CallDispatcher dispatcher = client.a;
                // The call is registered before it executes and finished on both the success and
                // failure paths, so the dispatcher never keeps it as running.
                synchronized (dispatcher) {
                    ((ArrayDeque) dispatcher.runningCalls).add(call);
                }
                response = call.e();
            } catch (Throwable e) {
                CallDispatcher dispatcher = call.g.a;
                dispatcher.finish((ArrayDeque) dispatcher.runningCalls, call);
                throw e;
            }
            CallDispatcher dispatcher = client.a;
            dispatcher.finish((ArrayDeque) dispatcher.runningCalls, call);
            int code = response.j;
            LinkedHashMap headers = new LinkedHashMap<>();
            Iterator iterator = response.l.iterator();
            while (true) {
                Iterator headerIterator = (Iterator) iterator;
                if (!headerIterator.hasNext()) {
                    break;
                }
                Pair header = (Pair) headerIterator.next();
                // A repeated header name keeps only its last value, since put overwrites.
                headers.put(header.getFirst(), header.getSecond());
            }
            v6.w_2 body = response.m;
            ResponseContent responseContent = new ResponseContent(body);
            HttpResponse httpResponse = new HttpResponse(code, headers, responseContent);
            ArrayList interceptorList = (ArrayList) this.payload;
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

    /**
     * Compares the view's current state with the operation's final state: 0 for no view, 2 for
     * visible, 3 for gone, 4 for invisible or fully transparent. Any visibility other than 0, 4 or
     * 8 throws.
     */
    public boolean matchesVisibility() {
        Operation operation = (Operation) this.payload;
        View view = operation.target.view;
        int state;
        if (view != null) {
            float alpha = view.getAlpha();
            state = 4;
            if (alpha != 0.0F || view.getVisibility() != 0) {
                int visibility = view.getVisibility();
                if (visibility != 0) {
                    if (visibility != 4) {
                        if (visibility != 8) {
                            throw new IllegalArgumentException(TextUtil.append("Unknown visibility ", visibility));
                        }
                        state = 3;
                    }
                } else {
                    state = 2;
                }
            }
        } else {
            state = 0;
        }
        int finalState = operation.finalState;
        // Any two states other than 2 count as matching, so state 3 with finalState 4 gives true;
        // a mismatch gives false only when one side is 2.
        return state == finalState || state != 2 && finalState != 2;
    }

    public AbstractRequestTaskLibrary(z1.w_2 specialEffectsController) {
        this.payload = specialEffectsController;
    }

    /**
     * Once 20 tasks are queued, further tasks are dropped without notice.
     */
    public void enqueueCapped(w1.h task) {
        ArrayDeque arrayDeque = (ArrayDeque) this.payload;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(task);
        }
    }

    @Override
    public z1.p_2 y(z1.v_2 context) {
        return new z1.c_2(2, (z1.w_2) this.payload);
    }

    public AbstractRequestTaskLibrary(Operation operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.payload = operation;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
