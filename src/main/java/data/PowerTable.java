package data;

/**
 * The intimacy bonus of each stage 1 to 51 (bits 10-15 of a spirit's level, less one), one decimal
 * digit a stat in steps of 10, as CombatView reads it. The game's values are not part of this
 * source: every stage is empty, which CombatView reads as no bonus.
 */
public final class PowerTable {
    public static final Short[] values = new Short[51];
}
