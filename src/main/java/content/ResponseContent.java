package content;

import http.ContentInfo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * A response body read whole: its bytes (null without a body) and its content type.
 */
public final class ResponseContent {
    public final byte[] bytes;
    public final ContentInfo contentType;

    public ResponseContent(ResponseBody body) throws IOException {
        MediaType type = body != null ? body.contentType() : null;
        this.contentType = type != null ? new ContentInfo(type.type() + "/" + type.subtype(), type.charset() != null ? type.charset().name() : null) : null;
        this.bytes = body != null ? body.bytes() : null;
    }

    public final ContentInfo getContentType() {
        return contentType;
    }
}
