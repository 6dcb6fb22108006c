package app.battle.data;

/**
 * Supplies the id and type that AffectSlot reports through its affect field.
 */
public final class AffectRecord {
    public int evtId;
    public byte evtType;
    public byte index;
    public byte flag;
    public HpInfo hp;
    public AbilityValues properties;
}
