package app.adjust;

import java.util.function.Consumer;

import app.skill.SkillData;
import f6.h;
import v5.l_2;

public final class ValueConsumer implements Consumer {
    public final int kind;
    public final l_2 target;
    public ValueConsumer(l_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void accept(Object obj) {
        // Each kind casts its argument to one fixed type, so a value of the wrong type throws
        // ClassCastException. Kinds other than 0 to 2 behave like kind 0.
        switch (kind) {
            case 0: { Integer num = (Integer) obj; target.f(num); return; }
            case 1: { Integer num = (Integer) obj; h.e(num, "index"); target.f(num); return; }
            case 2: { SkillData skill = (SkillData) obj; target.f(skill); return; }
            default: { Integer num = (Integer) obj; target.f(num); return; }
        }
    }
}
