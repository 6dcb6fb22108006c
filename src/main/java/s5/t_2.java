package s5;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** Obfuscated name of the iterator of kotlin.collections.ReversedListReadOnly: g walks the list backwards. */
public final class t_2 implements Iterator<Object> {
    public final ListIterator g;

    t_2(List list) {
        this.g = list.listIterator(list.size());
    }

    @Override
    public boolean hasNext() {
        return g.hasPrevious();
    }

    @Override
    public Object next() {
        return g.previous();
    }
}
