package app.skill;

/**
 * One skill slot of a battle spirit: the skill id, the PP left and the flag read after them, which
 * the watcher shows as inherited.
 */
public final class SkillData {
    public short id;
    public byte pp;
    public boolean inherited;
}
