/*
 * Parses a packet with a 20-byte header: a 0x9527 magic, then version, sequence, offset, length,
 * reserved, an unsigned 16-bit body length and the body bytes. The header is read in the reader's
 * byte order, and toString writes it back big-endian.
 */
package app.binary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.text.Charsets;

public final class AdfPacket {

	public short version;
	public int sequence;
	public int offset;
	public int length;

	public short reserved;

	public byte[] body;

    public AdfPacket(ProtoReader data) {
        ByteBuffer buffer = data.buffer;
        if (buffer.getShort() != (short) 0x9527) {
            throw new IllegalArgumentException("adf must begins with 0x9527.");
        }

        version = buffer.getShort();
        sequence = buffer.getInt();
        offset = buffer.getInt();
        length = buffer.getInt();
        reserved = buffer.getShort();
        // Masking makes the length unsigned, so 0xFFFF means 65535 bytes, not -1; a shorter buffer
        // throws BufferUnderflowException.
        byte[] bytes = new byte[buffer.getShort()&0xffff];
        buffer.get(bytes);
        body = bytes;
    }

	public final ProtoReader getBodyReader() {
		return new ProtoReader(body);
	}

	@Override
	public final String toString() {
		// The short -27353 is 0x9527, so the magic round-trips; 20 is the header size,
		// 2+2+4+4+4+2+2.
		byte[] data = ByteBuffer.allocate(20 + body.length).order(ByteOrder.BIG_ENDIAN).putShort((short) -27353).putShort(version).putInt(sequence).putInt(offset).putInt(length).putShort(reserved).putShort((short) body.length).put(body).array();
		return new String(data, Charsets.UTF_8);
	}

	public AdfPacket() {}
}
