package app.util;

/**
 * The box of an unsigned 8-bit value, as kotlin.UByte (Java cannot make the real box): equal
 * boxes hold the same bits, text is unsigned as in UByte.
 */
public final class UByteBox {
    public final byte value;

    public UByteBox(byte value) {
        this.value = value;
    }

    /** UByte.toString-impl. */
    public static String toString(byte value) {
        return String.valueOf(value & 0xFF);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UByteBox && ((UByteBox) other).value == value;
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
