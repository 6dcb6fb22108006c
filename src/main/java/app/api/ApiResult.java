package app.api;

/**
 * The backend's answer (value, a JSONObject) or the error that stopped the call.
 */
public final class ApiResult {
    public final Object value;
    public final Throwable error;

    public ApiResult(Object value) {
        this.value = value;
        this.error = null;
    }

    public ApiResult(Throwable error) {
        this.value = null;
        this.error = error;
    }

    public final boolean isFailure() {
        return error != null;
    }
}
