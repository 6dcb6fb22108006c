package app.battle.data;

/**
 * The eight ability values of a battle record, in wire order: stat stages in a SpiritRecord or
 * AffectRecord, base properties in a SpiritSave. PetPart keeps the running stages in one.
 */
public final class AbilityValues {
    public short a;
    public short b;
    public short c;
    public short d;
    public short e;
    public short f;
    public short g;
    public short h;

    @Override
    public final String toString() {
        return "[" + a + "," + b + "," + c + "," + d + "," + e + "," + f + "," + g + "," + h + "]";
    }
}
