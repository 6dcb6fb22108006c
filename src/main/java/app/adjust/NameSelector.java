package app.adjust;

import app.config.ConfigSource;

/**
 * Stateless mapping from a ConfigSource to its name. Use the shared INSTANCE.
 */
public final class NameSelector implements e6.l_2 {

    public static final NameSelector INSTANCE = new NameSelector();


    @Override
    public final Object g(Object it) {

        ConfigSource configSource = (ConfigSource) it;
        f6.h.e(configSource, "it");

        return configSource.getName();
    }
}
