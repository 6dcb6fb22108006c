package app.adjust;

import app.spirit.Spirit;

import java.util.Comparator;
import java.util.HashMap;

public final class ScoreMapComparator implements Comparator {

    public final HashMap scores;

    public ScoreMapComparator(HashMap scores) {

        this.scores = scores;
    }

    @Override
    public final int compare(Object first, Object second) {

        Spirit spirit = (Spirit) second;
        Spirit spirit2 = (Spirit) first;

        // Arguments are swapped as in SortComparator. A Spirit id with no entry in scores gives
        // null for that side.
        return g7.g_2.c((Double) this.scores.get(new r5.g_2(spirit.id)), (Double) this.scores.get(new r5.g_2(spirit2.id)));
    }
}
