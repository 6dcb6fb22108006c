package ranges;

/** Another name of kotlin.ranges.IntProgression (j6.a_2). */
public final class IntProgression extends j6.a_2 {
    public IntProgression(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
