/*
 * Exposes getValue as a Kotlin Function0 by having invoke return it.
 */
package app.flow;

import kotlin.Function;

public interface ValueProvider extends Function<Object>, kotlin.jvm.functions.Function0<Object> {
    Object getValue();

    @Override
    default Object invoke() {
        return getValue();
    }
}
