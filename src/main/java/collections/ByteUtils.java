package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Another name of kotlin.collections.ArraysKt for byte arrays; dropLastBytes drops the 32-byte checksum. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static List toList(byte[] bytes) {
        return ArraysKt.toList(bytes);
    }

    public static List dropLastBytes(byte[] bytes) {
        return ArraysKt.dropLast(bytes, 32);
    }
}
