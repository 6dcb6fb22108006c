package text;

import java.nio.charset.Charset;

/** Another name of kotlin.text.Charsets. */
public final class TextEncodings {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;

    private TextEncodings() {
    }
}
