package v5;

import kotlin.UnsignedKt;
import kotlin.text.CharsKt;

/**
 * Obfuscated name of merged Kotlin helpers: k is CharsKt.checkRadix, P is CharsKt.isWhitespace, Z is
 * UnsignedKt.ulongToString.
 */
public final class g_2 {
    private g_2() {
    }

    public static int k(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static boolean P(char c) {
        return CharsKt.isWhitespace(c);
    }

    public static String Z(int radix, long value) {
        return UnsignedKt.ulongToString(value, radix);
    }
}
