/*
 * Reads protobuf-style fields and length-prefixed strings in sequence from a wrapped byte array.
 * Each read advances the shared buffer position, so calls must follow the wire order;
 * ByteBuffer.wrap makes it big-endian.
 */
package app.binary;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;


public final class ProtoReader {

	public final ByteBuffer buffer;

	public ProtoReader(byte[] input) {
		this.buffer = ByteBuffer.wrap(input);
	}


	// Reads a base-128 varint; bytes beyond 32 bits are consumed and ignored
	public int readVarint() {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 7) {
			byte b = buffer.get();
			if (((byte) (b & 128)) == 0) {
				// Example: bytes 0xAC 0x02 give 44 from the first, then (2 << 7) | 44 = 300.
				return ((b & 255) << shift) | result;
			}
			result |= ((byte) (b & 127) & 255) << shift;
		}
		int continuation;
		do {
			continuation = buffer.get() & 128;
		} while (continuation != 0);
		return result;
	}


    public String readString() {
		// The length is a 2-byte prefix, read as unsigned below, and the bytes are decoded as GBK.
		int length = buffer.getShort();
        byte[] bytes = new byte[length&0xffff];
        buffer.get(bytes);
		Charset gbk = Charset.forName("GBK");
        return new String(bytes, gbk);
	}

	public boolean readBoolean() {
		return (buffer.get() != 0);
	}


	public void skipShort() {
		buffer.getShort();
	}


	public void skipByte() {
		buffer.get();
	}


	public void skipField(int tag) {
		// The low three bits pick the wire type, e.g. tag 0x12 gives 2 (a varint length, then that
		// many bytes); type 0 consumes bytes until one is below 128.
		int wireType = tag & 7;
		if (wireType == 0) {
			while (Integer.compareUnsigned(buffer.get()&0xff, 128) >= 0) {
			}
			return;
		}
		switch (wireType) {
			case 1:
				skipBytes(8);
				return;
			case 2:
				skipBytes(readVarint());
				return;
			case 3:
			case 4:
			default:
				throw new IllegalArgumentException("tag " + Integer.toUnsignedString(tag) + " is unknown type(" + Integer.toUnsignedString(wireType) + ")");
			case 5:
				skipBytes(4);
				return;
		}
	}


	public void skipBytes(int count) {
		for (int i = 0; i < count; i++) {
			buffer.get();
		}
	}
}
