package strings;

import kotlin.text.StringsKt;

/** Another name of kotlin.text.StringsKt. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
