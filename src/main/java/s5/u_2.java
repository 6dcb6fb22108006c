package s5;

import java.util.List;

/** Obfuscated name of kotlin.collections.ReversedListReadOnly (CollectionsKt.asReversed): a list read from its end. */
public final class u_2 {
    private final List list;

    public u_2(List list) {
        this.list = list;
    }

    public t_2 iterator() {
        return new t_2(list);
    }
}
