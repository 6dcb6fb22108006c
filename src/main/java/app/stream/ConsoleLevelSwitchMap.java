/*
 * Builds a table indexed by console level ordinal that gives ERROR 1, WARNING 2 and DEBUG 3 and
 * leaves every other level at 0.
 */
package app.stream;

import android.webkit.ConsoleMessage;

public abstract class ConsoleLevelSwitchMap {
    // Maps console message levels to the cases used when logging them.
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        // Each entry sits in its own try, so a platform without one of these constants leaves that
        // entry at 0 instead of failing class initialization.
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            levels[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
