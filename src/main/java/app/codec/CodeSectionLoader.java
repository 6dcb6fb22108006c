/*
 * Decodes a reply into an ErrorCode and, when it is not an error, an array of SpiritInfo sections:
 * a 32-bit code and a message, one skipped byte, an unsigned 16-bit count, then that many records
 * each filled by AppUtils.readItem.
 */
package app.codec;

import app.binary.BinaryReadable;
import app.binary.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.binary.ProtoReader;
import app.spirit.SpiritInfo;

import java.nio.ByteBuffer;

public final class CodeSectionLoader implements BinaryReadable {
    public ErrorCode code;
    public SpiritInfo[] sections;

    /**
     * Throws if called before readFrom has set code, rather than returning null.
     */
    public final ErrorCode getCode() {
        var error = this.code;
        if (error != null) {
            return error;
        }
        Intrinsics.throwUninitializedPropertyAccessException("code");
        throw null;
    }

    @Override
    public final void readFrom(ProtoReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        ByteBuffer buffer = reader.buffer;
        int code = buffer.getInt();
        String msg = reader.readString();
        this.code = new ErrorCode(msg, code);
        // On an error status sections is left as it was and nothing more is consumed.
        if (getCode().isError()) {
            return;
        }
        reader.skipByte();
        int size = buffer.getShort() & 65535;
        var sections = new SpiritInfo[size];
        for (int i = 0; i < size; i++) {
            var item = new SpiritInfo();
            com.bumptech.glide.AppUtils.readItem(reader, item);
            sections[i] = item;
        }
        this.sections = sections;
    }
}
