package http;

/**
 * A response's content type split into its MIME type and charset name (null when none is given).
 */
public final class ContentInfo {
    public final String mimeType;
    public final String charset;

    public ContentInfo(String mimeType, String charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }
}
