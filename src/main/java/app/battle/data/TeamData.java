/*
 * Holds one team's header fields and its spirits, and refreshes their energy and hit points from
 * fixed six-slot blocks read through a ProtoReader. spirits must be assigned before either read
 * method runs, because getSpirits throws while it is null.
 */
package app.battle.data;

import app.binary.ProtoReader;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;

public final class TeamData {
    public byte type;
    public int id;
    public String name;
    public byte activeSlot;
    public SpiritState[] spirits;

    public final SpiritState[] getSpirits() {
        SpiritState[] spiritStateArr = this.spirits;
        if (spiritStateArr != null) {
            return spiritStateArr;
        }
        Intrinsics.throwUninitializedPropertyAccessException("spirits");
        throw null;
    }

    // The stream always holds six slots; the bytes of empty slots are skipped.
    public final void readEnergy(ProtoReader protoReader) {
        for (int i = 0; i < 6; i++) {
            // Spirits past index 5 are never updated; for example, four spirits read 8 bytes and
            // skip 4.
            if (i < getSpirits().length) {
                getSpirits()[i].energy = protoReader.buffer.getShort();
            } else {
                protoReader.skipBytes(2);
            }
        }
    }

    public final void readHp(ProtoReader protoReader) {
        for (int i = 0; i < 6; i++) {
            // Each slot takes 4 bytes, hp then maxHp, so every call consumes 24 bytes.
            if (i < getSpirits().length) {
                SpiritState spiritState = getSpirits()[i];
                ByteBuffer buffer = protoReader.buffer;
                spiritState.hp = buffer.getShort();
                spiritState.maxHp = buffer.getShort();
            } else {
                protoReader.skipBytes(4);
            }
        }
    }
}
