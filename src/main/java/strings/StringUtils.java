package strings;

import kotlin.text.StringsKt;

/** Another name of kotlin.text.StringsKt. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean containsChar(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static String dropLastChar(String text) {
        return StringsKt.dropLast(text, 1);
    }

    public static boolean endsWithChar(CharSequence text, char c) {
        return StringsKt.endsWith(text, c, false);
    }
}
