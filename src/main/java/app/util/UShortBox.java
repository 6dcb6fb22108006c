package app.util;

/**
 * The box of an unsigned 16-bit value, as kotlin.UShort (Java cannot make the real box): equal
 * boxes hold the same bits, text is unsigned as in UShort.
 */
public final class UShortBox {
    public final short value;

    public UShortBox(short value) {
        this.value = value;
    }

    /** UShort.toString-impl. */
    public static String toString(short value) {
        return String.valueOf(value & 0xFFFF);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UShortBox && ((UShortBox) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return toString(value);
    }
}
