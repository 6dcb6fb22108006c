package r5;

/**
 * Obfuscated name of kotlin.UInt, the box of an unsigned 32-bit value (Java cannot make the real
 * box): equal boxes hold the same bits, order and text are unsigned as in UInt.
 */
public class g_2 implements Comparable<g_2> {
    public final int g;

    public g_2(int value) {
        this.g = value;
    }

    /** UInt.equals-impl: whether other is a box of value. */
    public static boolean a(int value, Object other) {
        return other instanceof g_2 && ((g_2) other).g == value;
    }

    /** UInt.toString-impl. */
    public static String b(int value) {
        return Integer.toUnsignedString(value);
    }

    @Override
    public int compareTo(g_2 other) {
        return Integer.compareUnsigned(g, other.g);
    }

    @Override
    public boolean equals(Object other) {
        return a(g, other);
    }

    @Override
    public int hashCode() {
        return g;
    }

    @Override
    public String toString() {
        return b(g);
    }
}
