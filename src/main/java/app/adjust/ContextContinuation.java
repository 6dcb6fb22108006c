/*
 * Continuation that holds two block fields, a context, a result and a label. Its method i stores
 * the resumed result, sets the label's sign bit, then passes itself to v5.g_2.a with null
 * arguments.
 */
package app.adjust;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class ContextContinuation extends x5.c_2 {

    public f6.l_2 block1;
    public f6.l_2 block2;
    public Object result;
    public int label;
    public Context appContext;

    public ContextContinuation(Continuation continuation) {

        super(continuation);
    }

    @Override

    public final Object i(Object obj) {

        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return v5.g_2.a(null, null, this);

    }
}
