package skill;

/**
 * A talent of the game database (talentDes): its name and description.
 */
public final class TalentInfo {
    public final String name;
    public final String description;

    public TalentInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
