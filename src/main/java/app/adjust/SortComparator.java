package app.adjust;

import app.spirit.Spirit;

import java.util.Comparator;

/**
 * Behaviour depends on kind. Kind 0 reads h_2 of two r5.b_2 pairs as doubles. Any other kind reads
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
                // The second argument is passed to g7.g_2.c first, so the order is swapped relative to
                // compare.
                r5.b_2 scoredPair = (r5.b_2) second;
                r5.b_2 scoredPair2 = (r5.b_2) first;
                return g7.g_2.c(((Number) scoredPair.h_2).doubleValue(), ((Number) scoredPair2.h_2).doubleValue());
            default:
                Spirit spirit = (Spirit) second;
                Spirit spirit2 = (Spirit) first;

                return g7.g_2.c(new r5.g_2(spirit.level), new r5.g_2(spirit2.level));

        }
    }
}
