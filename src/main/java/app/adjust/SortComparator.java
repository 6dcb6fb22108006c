package app.adjust;

import app.spirit.Spirit;

import app.util.UIntBox;
import java.util.Comparator;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Behaviour depends on kind. Kind 0 reads the second of two Pair values as doubles. Any other kind reads
 * Spirit.level.
 */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int i) {

        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {

        switch (this.kind) {
            case 0:
                // obj2 is passed to ComparisonsKt.compareValues first and obj second, so the arguments are swapped
                // relative to compare.
                Pair scoredPair = (Pair) obj2;
                Pair scoredPair2 = (Pair) obj;
                return ComparisonsKt.compareValues(((Number) scoredPair.getSecond()).doubleValue(), ((Number) scoredPair2.getSecond()).doubleValue());
            default:
                Spirit spirit = (Spirit) obj2;
                Spirit spirit2 = (Spirit) obj;

                return ComparisonsKt.compareValues(new UIntBox(spirit.level), new UIntBox(spirit2.level));

        }
    }
}
