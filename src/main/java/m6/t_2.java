package m6;

import kotlin.text.StringsKt;

/** Obfuscated name of kotlin.text.StringsKt: e0 is replace, g0 is startsWith. */
public final class t_2 {
    private t_2() {
    }

    public static String e0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean g0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
