package r5;

/**
 * Obfuscated name of kotlin.UShort, the box of an unsigned 16-bit value (Java cannot make the real
 * box): equal boxes hold the same bits, text is unsigned as in UShort.
 */
public class i {
    public final short g;

    public i(short value) {
        this.g = value;
    }

    /** UShort.toString-impl. */
    public static String a(short value) {
        return String.valueOf(value & 0xFFFF);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i && ((i) other).g == g;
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
