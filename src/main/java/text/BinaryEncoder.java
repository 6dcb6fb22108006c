package text;

import kotlin.text.HexExtensionsKt;

/** Another name of kotlin.text.HexExtensionsKt.toHexString(ByteArray, HexFormat). */
public final class BinaryEncoder {
    private BinaryEncoder() {
    }

    public static String encode(byte[] bytes, Encoding encoding) {
        return HexExtensionsKt.toHexString(bytes, encoding.format);
    }
}
