package r5;

/**
 * Obfuscated name of kotlin.UByte, the box of an unsigned 8-bit value (Java cannot make the real
 * box): equal boxes hold the same bits, text is unsigned as in UByte.
 */
public class f_2 {
    public final byte g;

    public f_2(byte value) {
        this.g = value;
    }

    /** UByte.toString-impl. */
    public static String a(byte value) {
        return String.valueOf(value & 0xFF);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && ((f_2) other).g == g;
    }

    @Override
    public int hashCode() {
        return g;
    }

    @Override
    public String toString() {
        return a(g);
    }
}
