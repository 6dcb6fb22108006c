package app.failure;

import kotlin.ResultKt;

/** Another name of kotlin.ResultKt. */
public final class Failures {
    private Failures() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
