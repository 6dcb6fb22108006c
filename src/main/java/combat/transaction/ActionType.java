/*
 * Lists the three action kinds, each with a distinct single-bit byte code: 1, 2 and 4.
 */
package combat.transaction;

public enum ActionType {
    ATTACK((byte) 1),
    CHANGE((byte) 2),
    ESCAPE((byte) 4);

    public final byte code;

    ActionType(byte code) {
        this.code = code;
    }
}
