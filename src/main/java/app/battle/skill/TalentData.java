package app.battle.skill;

/**
 * A spirit's talent: its id and a variant, 0 when the talent is not active (drawn grey).
 */
public final class TalentData {
    public final short id;
    public final short variant;

    public TalentData(short id, short variant) {
        this.id = id;
        this.variant = variant;
    }
}
