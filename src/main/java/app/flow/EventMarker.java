package app.flow;

import kotlin.Function;

/**
 * Declares no methods of its own and only tags kotlin.Function.
 */
public interface EventMarker extends Function<Object> { }
