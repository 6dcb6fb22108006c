/*
 * Enumerates settings, each with a default value and a storage key made from its constant name in
 * lower case, so IS_TIME_FREE gives "is_time_free". SPEED defaults to a Double and the others to
 * Booleans.
 */
package app.stream;

import app.config.FlagChecker;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public enum ConfigKey {
    SPEED(1.0D),
    IS_TIME_FREE(Boolean.FALSE),
    IS_NEW_INTERACTION_ENABLED(Boolean.TRUE);

    public static final FlagChecker CONVERTER = new FlagChecker(18);
    public final Object defaultValue;
    public final String key;

    ConfigKey(Object defaultValue) {
        this.defaultValue = defaultValue;
        String lowerCase = this.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.key = lowerCase;
    }
}
