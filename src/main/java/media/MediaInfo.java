package media;

/**
 * The player's state from the login reply: whether a page of the game is loaded over the scene,
 * and the current fight type (null outside a fight).
 */
public final class MediaInfo {
    public boolean loaded;
    public Number fightType;
    /** Whether the player's membership is active (treating is then free); the login reply does not carry it. */
    public boolean active;
}
