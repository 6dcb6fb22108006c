package role;

/** The player's place from the login reply: the scene id, then its second value. */
public final class RoleInfo {
    public final short sceneId;
    public final short height;

    public RoleInfo(short sceneId, short height) {
        this.sceneId = sceneId;
        this.height = height;
    }
}
