package app.adjust;

import app.config.ConfigSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless mapping from a ConfigSource to its name. Use the shared INSTANCE.
 */
public final class NameSelector implements e6.l_2 {

    public static final NameSelector INSTANCE = new NameSelector();


    @Override
    public final Object g(Object it) {

        ConfigSource configSource = (ConfigSource) it;
        Intrinsics.checkNotNullParameter(configSource, "it");

        return configSource.getName();
    }
}
