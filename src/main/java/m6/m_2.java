package m6;

import kotlin.text.StringsKt;

/** Obfuscated name of kotlin.text.StringsKt: j0 is contains, k0 is drop, t0 is isBlank. */
public final class m_2 {
    private m_2() {
    }

    public static boolean j0(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static String k0(String text, int count) {
        return StringsKt.drop(text, count);
    }

    public static boolean t0(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
