/*
 * Tracks per-battle changes for one spirit: its SpiritState, seven stat stages plus an h counter,
 * and three flag slots. apply feeds an affect record's property changes through accumulate into
 * the stages, then may copy the affect's max hp into the spirit's hp. setFlag sorts type codes
 * into slots, and each slot holds at most one type.
 */
package app.model2;

import app.battle.data.AffectRecord;
import app.battle.data.AbilityValues;
import app.battle.data.HpInfo;
import app.battle.data.SpiritState;
import kotlin.jvm.internal.Intrinsics;

public final class PetPart {
    /**
     * Three slots where 0 means empty; setFlag picks index 0, 1 or 2 from the type code.
     */
    public final byte[] flags;
    public final SpiritState data;
    public final AbilityValues stages;

    public PetPart(SpiritState data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.flags = new byte[]{0, 0, 0};
        this.stages = new AbilityValues();
    }

    public static void normalize(AbilityValues values) {
        values.a = values.a;
        values.b = values.b;
        values.c = values.c;
        values.d = values.d;
        values.e = values.e;
        values.f = values.f;
        values.g = values.g;
    }

    public final void apply(AffectRecord affect) {
        // Both properties and hp must be set, or a Kotlin UninitializedPropertyAccessException is
        // thrown; the stages change before hp is checked, so a missing hp still leaves the stage
        // changes applied.
        AbilityValues properties = affect.properties;
        if (properties == null) {
            Intrinsics.throwUninitializedPropertyAccessException("proVars");
            throw null;
        }
        accumulate(properties);
        HpInfo hpInfo = affect.hp;
        if (hpInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hpVar");
            throw null;
        }
        // Copies max into hp only when the hp type or the current value is non-zero.
        if (Integer.compareUnsigned(hpInfo.type & 255, 0) > 0 || hpInfo.current != 0) {
            HpInfo hpInfo2 = affect.hp;
            if (hpInfo2 != null) {
                this.data.hp = hpInfo2.max;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("hpVar");
                throw null;
            }
        }
    }

    // Adds the changes, keeping each stage within -6..6.
    public final void accumulate(AbilityValues changes) {
        Intrinsics.checkNotNullParameter(changes, "changes");
        AbilityValues stages = this.stages;
        // The sum is taken as an int before clamping, so it cannot overflow a short first: stage 5
        // plus change 3 gives 8, clamped to 6, and -4 plus -5 gives -9, clamped to -6.
        stages.a = (short) Math.min(Math.max(-6, stages.a + changes.a), 6);
        stages.b = (short) Math.min(Math.max(-6, stages.b + changes.b), 6);
        stages.c = (short) Math.min(Math.max(-6, stages.c + changes.c), 6);
        stages.d = (short) Math.min(Math.max(-6, stages.d + changes.d), 6);
        stages.e = (short) Math.min(Math.max(-6, stages.e + changes.e), 6);
        stages.f = (short) Math.min(Math.max(-6, stages.f + changes.f), 6);
        stages.g = (short) Math.min(Math.max(-6, stages.g + changes.g), 6);
        // h has no clamp: any sum above 2 wraps to 0 (2 plus 1 gives 0), and negative sums are
        // kept.
        short s = (short) (stages.h + changes.h);
        stages.h = s > 2 ? (short) 0 : s;
    }

    public final void setFlag(byte type, boolean reset) {
        int slot;
        // The mask reads the byte as 0..255, so negative types land in the default case and are
        // ignored.
        switch (type & 255) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 11:
            case 12:
                slot = 0;
                break;
            case 5:
            case 6:
            case 9:
            case 10:
                slot = 1;
                break;
            case 13:
                slot = 2;
                break;
            default:
                return;
        }

        // Reset clears a slot only when it still holds this same type: with slot 0 at 3,
        // setFlag(7, true) leaves 3 and setFlag(3, true) clears it. Without reset, the type
        // replaces whatever the slot held.
        if (reset) {
            byte[] slots = this.flags;
            if (slots[slot] == type) {
                slots[slot] = 0;
                return;
            }
            return;
        }

        this.flags[slot] = type;
    }
}
