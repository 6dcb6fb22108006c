package app.adjust;

import app.spirit.Spirit;

import app.util.UIntBox;
import java.util.Comparator;
import java.util.HashMap;
import kotlin.comparisons.ComparisonsKt;

public final class ScoreMapComparator implements Comparator {

    public final HashMap scores;

    public ScoreMapComparator(HashMap hashMap) {

        this.scores = hashMap;
    }

    @Override
    public final int compare(Object obj, Object obj2) {

        Spirit spirit = (Spirit) obj2;
        Spirit spirit2 = (Spirit) obj;

        // Arguments are swapped as in SortComparator. A Spirit id with no entry in scores gives
        // null for that side.
        return ComparisonsKt.compareValues((Double) this.scores.get(new UIntBox(spirit.id)), (Double) this.scores.get(new UIntBox(spirit2.id)));
    }
}
