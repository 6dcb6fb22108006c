package app.battle.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Identity comes from affect; reading the id or type before affect is set throws instead of
 * returning a default.
 */
public final class AffectSlot implements AffectTarget {
    public AffectRecord affect;
    public boolean reset;
    public AffectRecord secondary;

    @Override
    public final int getId() {
        AffectRecord affectRecord = this.affect;
        if (affectRecord != null) {
            return affectRecord.evtId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("affect");
        throw null;
    }

    @Override
    public final byte getType() {
        AffectRecord affectRecord = this.affect;
        if (affectRecord != null) {
            return affectRecord.evtType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("affect");
        throw null;
    }
}
