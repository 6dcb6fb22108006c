/*
 * Static helpers that join their arguments through Java concatenation, so a null part comes out as
 * "null".
 */
package app.animation;

/** The string concatenations that the build outlined into shared helpers. */
public final class MessageFormatter {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** prefix + value + suffix. */
    public static String concatInt(int value, String prefix, String suffix) {
        // The output order differs from the parameter order: concatInt(3, "Lv.", "!") gives
        // "Lv.3!".
        return prefix + value + suffix;
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first).append(second).append(third).append(fourth);
    }

    /**
     * The caller's builder keeps the appended text after this returns.
     */
    public static String finish(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** text + value. */
    public static String concatInt(String text, int value) {
        return text + value;
    }
}
