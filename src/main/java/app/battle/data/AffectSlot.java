package app.battle.data;

import f6.h;

/**
 * Identity comes from affect; reading the id or type before affect is set throws instead of
 * returning a default.
 */
public final class AffectSlot implements AffectTarget {
    public AffectRecord primary;
    public boolean active;
    public AffectRecord secondary;

    @Override
    public final int getId() {
        AffectRecord affectRecord = this.primary;
        if (affectRecord != null) {
            return affectRecord.evtId;
        }
        h.j("affect");
        throw null;
    }

    @Override
    public final byte getType() {
        AffectRecord affectRecord = this.primary;
        if (affectRecord != null) {
            return affectRecord.evtType;
        }
        h.j("affect");
        throw null;
    }
}
