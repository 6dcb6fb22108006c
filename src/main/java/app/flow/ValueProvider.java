package app.flow;

import app.function.BaseFunction;

/**
 * A function type that yields a value and takes no argument.
 */
public interface ValueProvider extends BaseFunction, kotlin.jvm.functions.Function0<Object> {
    Object getValue();

    @Override
    default Object invoke() {
        return getValue();
    }
}
