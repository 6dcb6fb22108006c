package skill;

/**
 * A spirit of the game database (SpiritDes): its features text, icon source and name.
 */
public final class SpiritInfo {
    public final String features;
    public final String iconSrc;
    public final String name;

    public SpiritInfo(String features, String iconSrc, String name) {
        this.features = features;
        this.iconSrc = iconSrc;
        this.name = name;
    }
}
