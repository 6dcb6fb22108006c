/*
 * Orders spirits by their score in the map, highest first, because the second argument's score is
 * compared before the first's. Keys are UIntBox ids, and a missing score is null, so spirits
 * without a score sort last.
 */
package app.adjust;

import app.spirit.Spirit;

import app.util.UIntBox;
import java.util.Comparator;
import java.util.HashMap;
import kotlin.comparisons.ComparisonsKt;

public final class ScoreMapComparator implements Comparator {

    public final HashMap scores;

    public ScoreMapComparator(HashMap scores) {

        this.scores = scores;
    }

    @Override
    public final int compare(Object first, Object second) {

        Spirit spirit = (Spirit) second;
        Spirit spirit2 = (Spirit) first;

        return ComparisonsKt.compareValues((Double) this.scores.get(new UIntBox(spirit.id)), (Double) this.scores.get(new UIntBox(spirit2.id)));
    }
}
