package app.spirit;

import app.binary.BinaryReadable;
import app.binary.ProtoReader;

import java.nio.ByteBuffer;

/**
 * A section of a pet detail reply (CodeSectionLoader): id, level, HP and maximum HP.
 */
public final class SpiritInfo extends Spirit implements BinaryReadable {
    public short hp;
    public short maxHp;

    @Override
    public final void readFrom(ProtoReader reader) {
        ByteBuffer buffer = reader.buffer;
        this.id = buffer.getInt();
        this.level = buffer.get();
        this.hp = buffer.getShort();
        this.maxHp = buffer.getShort();
    }
}
