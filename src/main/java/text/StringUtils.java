package text;

import kotlin.text.StringsKt;

/** Another name of kotlin.text.StringsKt. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** indexOf with its defaults: bit 1 of mask starts at 0; the search is case-sensitive. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
