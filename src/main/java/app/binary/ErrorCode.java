package app.binary;

import java.nio.charset.StandardCharsets;

/**
 * The status that starts a game reply: a code, 0 on success, and the server's message.
 */
public final class ErrorCode {
    public final String message;
    public final int code;

    public ErrorCode(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Reads the status as a length-delimited protobuf field: field 1 is the code, field 2 the
     * message in UTF-8; other fields are skipped.
     */
    public ErrorCode(ProtoReader reader) {
        byte[] data = new byte[reader.readVarint()];
        reader.buffer.get(data);
        ProtoReader inner = new ProtoReader(data);
        int code = 0;
        String message = "";
        while (inner.buffer.remaining() > 0) {
            int tag = inner.readVarint();
            switch (tag >>> 3) {
                case 1:
                    code = inner.readVarint();
                    break;
                case 2:
                    byte[] text = new byte[inner.readVarint()];
                    inner.buffer.get(text);
                    message = new String(text, StandardCharsets.UTF_8);
                    break;
                default:
                    inner.skipField(tag);
                    break;
            }
        }
        this.message = message;
        this.code = code;
    }

    public final boolean isError() {
        return code != 0;
    }

    @Override
    public final String toString() {
        return code + ":" + message;
    }
}
