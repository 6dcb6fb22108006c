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

    public SortComparator(int kind) {

        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {

        switch (this.kind) {
            case 0:
                // The second argument is passed to ComparisonsKt.compareValues first, so the order is
                // swapped relative to compare.
                Pair scoredPair = (Pair) second;
                Pair scoredPair2 = (Pair) first;
                return ComparisonsKt.compareValues(((Number) scoredPair.getSecond()).doubleValue(), ((Number) scoredPair2.getSecond()).doubleValue());
            default:
                Spirit spirit = (Spirit) second;
                Spirit spirit2 = (Spirit) first;

                return ComparisonsKt.compareValues(new UIntBox(spirit.level), new UIntBox(spirit2.level));

        }
    }
}
