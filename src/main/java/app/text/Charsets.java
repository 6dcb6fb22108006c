package app.text;

import java.nio.charset.Charset;

/** Another name of the kotlin.text.Charsets object: DEFAULT is UTF_8, Kotlin's default. */
public final class Charsets {
    public static final Charsets INSTANCE = new Charsets();

    public final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

    private Charsets() {
    }
}
