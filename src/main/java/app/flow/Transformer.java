/*
 * Lets a one-argument transform be called as a Kotlin Function1, because invoke forwards to
 * transform.
 */
package app.flow;

import kotlin.Function;

public interface Transformer extends Function<Object>, kotlin.jvm.functions.Function1<Object, Object> {
    Object transform(Object input);

    @Override
    default Object invoke(Object input) {
        return transform(input);
    }
}
