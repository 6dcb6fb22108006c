package app.flow;

import app.function.BaseFunction;

/**
 * A function type that maps one input object to one output.
 */
public interface Transformer extends BaseFunction {
    Object transform(Object input);
}
