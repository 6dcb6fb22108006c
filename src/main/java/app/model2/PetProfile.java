/*
 * Builds a battle profile from team data: it copies the id and type, wraps each spirit in a
 * PetPart in the same order, and derives the starting cursor.
 */
package app.model2;

import app.battle.data.SpiritState;
import app.battle.data.TeamData;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PetProfile {
    public final int uin;
    public final byte kind;
    public int cursor;
    public final PetPart[] parts;

    public PetProfile(TeamData source) {
        this.uin = source.id;
        this.kind = source.type;
        // The name is not kept, but a null name throws before any part is built.
        if (source.name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nickname");
            throw null;
        }
        SpiritState[] spirits = source.getSpirits();
        ArrayList arrayList = new ArrayList(spirits.length);
        for (SpiritState state : spirits) {
            arrayList.add(new PetPart(state));
        }
        this.parts = (PetPart[]) arrayList.toArray(new PetPart[0]);
        // Keeps the low three bits of activeSlot minus one, so cursor spans -1..6. A slot of 0 or 8 gives
        // -1.
        this.cursor = ((byte) (source.activeSlot & 7)) - 1;
    }
}
