package interceptor;

import android.content.Context;

/**
 * Marks a request whose paid queries ask the user first; the question shows in this context.
 */
public final class CostInterceptor {
    public final Context context;

    public CostInterceptor(Context context) {
        this.context = context;
    }
}
