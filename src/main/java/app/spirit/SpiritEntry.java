package app.spirit;

import app.binary.BinaryReadable;
import app.binary.ProtoReader;

import java.nio.ByteBuffer;

/**
 * An entry of a pet list reply (CodeEntryLoader): id, unique id, level and energy, the
 * pet's current HP.
 */
public final class SpiritEntry extends Spirit implements BinaryReadable {
    public short energy;

    @Override
    public final void readFrom(ProtoReader reader) {
        ByteBuffer buffer = reader.buffer;
        this.id = buffer.getInt();
        this.uniqueId = buffer.getInt();
        this.level = buffer.get();
        this.energy = buffer.getShort();
    }
}
