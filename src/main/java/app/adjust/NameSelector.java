/*
 * Stateless function, shared through INSTANCE, that maps a ConfigSource to its name. Another type
 * fails the cast and null fails the parameter check.
 */
package app.adjust;

import app.config.ConfigSource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NameSelector implements Function1<Object, Object> {

    public static final NameSelector INSTANCE = new NameSelector();


    @Override
    public final Object invoke(Object it) {

        ConfigSource configSource = (ConfigSource) it;
        Intrinsics.checkNotNullParameter(configSource, "it");

        return configSource.getName();
    }
}
