package app.flow;

import app.function.BaseFunction;

/**
 * Declares no methods of its own and only tags BaseFunction.
 */
public interface ChannelMarker extends BaseFunction { }
