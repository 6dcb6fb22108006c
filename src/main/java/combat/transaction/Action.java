/*
 * An immutable description of one queued combat action: its type, a byte index that Transaction
 * checks against the team cursor, and an id. equals and hashCode use all three fields, so two
 * actions with the same values are interchangeable.
 */
package combat.transaction;

import app.animation.MessageFormatter;


public final class Action {
    public final ActionType type;
    public final byte index;
    public final int id;

    public Action(ActionType type, byte index, int id) {
        this.type = type;
        this.index = index;
        this.id = id;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Action)) return false;
        Action action = (Action) other;
        if (type != action.type) return false;
        if (index != action.index) return false;
        return id == action.id;
    }

    public final int hashCode() {
        // The result is (type * 31 + index) * 31 + id, the usual 31-multiplier mix across the
        // three fields.
        return Integer.hashCode(id) + (Byte.hashCode(index) + type.hashCode() * 31) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Action(req=");
        sb.append(type);
        sb.append(", index=");
        sb.append(index);
        sb.append(", id=");
        // The id is printed as unsigned, so an id of -1 appears as 4294967295.
        String id = Integer.toUnsignedString(this.id);
        return MessageFormatter.finish(sb, id, ")");
    }
}
