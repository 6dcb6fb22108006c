package response;

import app.binary.ErrorCode;
import app.binary.ProtoReader;

/** The reply to a scene change: its status, then the new scene id and second value on success. */
public final class AuthResponse {
    public ErrorCode code;
    public short sceneId;
    public short height;

    public final void read(ProtoReader reader) {
        int value = reader.buffer.getInt();
        code = new ErrorCode(reader.readString(), value);
        if (!code.isError()) {
            sceneId = reader.buffer.getShort();
            height = reader.buffer.getShort();
        }
    }
}
