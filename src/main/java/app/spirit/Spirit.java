package app.spirit;

import tls.ResultUtil;

/**
 * A pet as the game's replies list it. The protobuf reply of TaggedValue.decode fills id, type,
 * unique id, level and flags; the binary pet lists fill the fields their entries carry.
 */
public class Spirit implements spirits.Spirit {
    public int id;
    public int type;
    public int uniqueId;
    public byte level;
    public byte flags;

    @Override
    public final String getIconUrl() {
        return ResultUtil.iconUrl(this.id, (byte) 0);
    }

    /** The same pet: the same id (a pet detail's entry equals the pet it was asked for). */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Spirit && ((Spirit) other).id == this.id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
}
