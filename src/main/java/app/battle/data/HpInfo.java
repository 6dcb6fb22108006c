package app.battle.data;

/**
 * Read in this order by SpiritParser: a type byte, then current and max as shorts.
 */
public final class HpInfo {
    public byte type;
    public short current;
    public short max;
}
