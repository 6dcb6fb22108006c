package text;

import kotlin.text.HexFormat;

/** Another name of kotlin.text.HexFormat: DEFAULT is HexFormat.Default (lower-case digits). */
public final class Encoding {
    public static final Encoding DEFAULT = new Encoding(HexFormat.Companion.getDefault());

    final HexFormat format;

    private Encoding(HexFormat format) {
        this.format = format;
    }
}
