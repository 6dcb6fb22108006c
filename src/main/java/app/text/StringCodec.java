package app.text;

import java.nio.charset.Charset;

/** Another name of Kotlin's String(ByteArray, Charset). */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] bytes, Charset charset) {
        return new String(bytes, charset);
    }
}
