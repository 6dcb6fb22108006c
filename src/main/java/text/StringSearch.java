package text;

import kotlin.text.StringsKt;

/** Another name of kotlin.text.StringsKt's search functions. */
public final class StringSearch {
    private StringSearch() {
    }

    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /** indexOf with its defaults: bit 1 of mask starts at 0, bit 2 matches case. */
    public static int indexOf(String text, char ch, int startIndex, int mask) {
        return StringsKt.indexOf(text, ch, (mask & 2) != 0 ? 0 : startIndex, false);
    }
}
