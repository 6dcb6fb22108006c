package app.animation;

import java.util.Arrays;

/**
 * A record whose kind picks its role: kind 4 holds a spirit's current skills (SpiritParser kind 1),
 * kind 15 the status of a battle result (packet 720898).
 */
public final class PayloadRecord {
    public final int kind;
    public final boolean flag;
    public Object code;
    public Object currentSkills;

    public PayloadRecord(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 4:
                return "{\"currentSkills\":" + Arrays.toString((Object[]) this.currentSkills) + "}";
            case 15:
                return "{\"code\":" + this.code + "}";
            default:
                return super.toString();
        }
    }
}
