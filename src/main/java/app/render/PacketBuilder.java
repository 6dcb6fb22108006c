package app.render;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Writes a packet body big-endian, as ProtoReader reads it; the buffer starts at the given
 * capacity and grows as needed.
 */
public final class PacketBuilder {
    private ByteBuffer buffer;

    public PacketBuilder(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    private ByteBuffer room(int size) {
        if (buffer.remaining() < size) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size));
            buffer.flip();
            buffer = grown.put(buffer);
        }
        return buffer;
    }

    public final void writeByte(byte value) {
        room(1).put(value);
    }

    public final void writeShort(short value) {
        room(2).putShort(value);
    }

    public final void writeInt(int value) {
        room(4).putInt(value);
    }

    public final byte[] toByteArray() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
