/*
 * Decodes a reply from a ProtoReader: a 32-bit code and a message become an ErrorCode, and only
 * when that is not an error does it read an unsigned 16-bit count and that many SpiritEntry
 * records, each filled by AppUtils.readItem.
 */
package app.codec;

import app.binary.BinaryReadable;
import app.binary.ErrorCode;
import kotlin.jvm.internal.Intrinsics;
import app.binary.ProtoReader;
import app.spirit.SpiritEntry;

import java.nio.ByteBuffer;

public final class CodeEntryLoader implements BinaryReadable {
    public ErrorCode code;
    public SpiritEntry[] entries;

    @Override
    public final void readFrom(ProtoReader reader) {
        Intrinsics.checkNotNullParameter(reader, "reader");
        ByteBuffer buffer = reader.buffer;
        int code = buffer.getInt();
        String msg = reader.readString();
        this.code = new ErrorCode(msg, code);
        if (this.code.isError()) {
            return;
        }
        // Masking with 65535 reads the count as unsigned, so 0xFFFF gives 65535 rather than -1.
        int size = buffer.getShort() & 65535;
        var entries = new SpiritEntry[size];
        for (int i = 0; i < size; i++) {
            var item = new SpiritEntry();
            com.bumptech.glide.AppUtils.readItem(reader, item);
            entries[i] = item;
        }
        this.entries = entries;
    }
}
