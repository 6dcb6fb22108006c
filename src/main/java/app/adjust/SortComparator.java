package app.adjust;

import app.spirit.Spirit;

import app.util.UIntBox;
import java.util.Comparator;

/**
 * Behaviour depends on kind. Kind 0 reads h_2 of two r5.b_2 pairs as doubles. Any other kind reads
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
                // obj2 is passed to g7.g_2.c first and obj second, so the arguments are swapped
                // relative to compare.
                r5.b_2 scoredPair = (r5.b_2) obj2;
                r5.b_2 scoredPair2 = (r5.b_2) obj;
                return g7.g_2.c(((Number) scoredPair.h_2).doubleValue(), ((Number) scoredPair2.h_2).doubleValue());
            default:
                Spirit spirit = (Spirit) obj2;
                Spirit spirit2 = (Spirit) obj;

                return g7.g_2.c(new UIntBox(spirit.level), new UIntBox(spirit2.level));

        }
    }
}
