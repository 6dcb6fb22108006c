/*
 * Bridges a Consumer callback to a coroutine: accept casts the value according to kind and resumes
 * target with it. Kind 2 expects a SkillData; every other kind expects an Integer.
 */
package app.adjust;

import java.util.function.Consumer;

import app.skill.SkillData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class ValueConsumer implements Consumer {
    public final int kind;
    public final Continuation target;
    public ValueConsumer(Continuation target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: { Integer num = (Integer) obj; target.resumeWith(num); return; }
            // Only kind 1 rejects a null value, and it reports the parameter as index.
            case 1: { Integer num = (Integer) obj; Intrinsics.checkNotNullParameter(num, "index"); target.resumeWith(num); return; }
            case 2: { SkillData skill = (SkillData) obj; target.resumeWith(skill); return; }
            default: { Integer num = (Integer) obj; target.resumeWith(num); return; }
        }
    }
}
