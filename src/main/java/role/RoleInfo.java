package role;

/** The player's place from the login reply: roleId is the scene id, then its second value. */
public final class RoleInfo {
    public final short roleId;
    public final short height;

    public RoleInfo(short roleId, short height) {
        this.roleId = roleId;
        this.height = height;
    }
}
