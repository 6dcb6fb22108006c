package app.codec.punycode;

import app.util.FlagChecker;

public abstract class PunycodeReader {
    public static final FlagChecker DEFAULT_LIMIT = new FlagChecker(22);
    // Combines two chars into one value: the first one shifted by 7 bits plus the second.
    public static final int readUnit(String s, int i) {
        // Needs i + 1 < s.length(). For example, chars 1 and 2 give (1 << 7) + 2 = 130.
        return (s.charAt(i) << 7) + s.charAt(i + 1);
    }
}
