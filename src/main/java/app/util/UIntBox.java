package app.util;

/**
 * The box of an unsigned 32-bit value, as kotlin.UInt (Java cannot make the real box): equal
 * boxes hold the same bits, order and text are unsigned as in UInt.
 */
public final class UIntBox implements Comparable<UIntBox> {
    public final int value;

    public UIntBox(int value) {
        this.value = value;
    }

    /** UInt.equals-impl: whether other is a box of value. */
    public static boolean matches(int value, Object other) {
        return other instanceof UIntBox && ((UIntBox) other).value == value;
    }

    @Override
    public int compareTo(UIntBox other) {
        return Integer.compareUnsigned(value, other.value);
    }

    @Override
    public boolean equals(Object other) {
        return matches(value, other);
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toUnsignedString(value);
    }
}
