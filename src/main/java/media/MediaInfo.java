package media;

/**
 * The player's state from the login reply: whether a page of the game is loaded over the scene,
 * and the current fight type (null outside a fight).
 */
public final class MediaInfo {
    public boolean loaded;
    public Number fightType;
}
