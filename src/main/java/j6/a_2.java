package j6;

import kotlin.ranges.IntProgression;

/** Obfuscated name of kotlin.ranges.IntProgression: g is first, h is last. */
public class a_2 {
    public final int g;
    public final int h;

    public a_2(int start, int endInclusive, int step) {
        IntProgression progression = IntProgression.Companion.fromClosedRange(start, endInclusive, step);
        this.g = progression.getFirst();
        this.h = progression.getLast();
    }
}
