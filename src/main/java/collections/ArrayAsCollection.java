package collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;

/** Another name of kotlin.collections.ArrayAsCollection, a read-only view of an array. */
public final class ArrayAsCollection extends AbstractCollection<Object> {
    private final Collection<Object> values;

    public ArrayAsCollection(Object[] values, boolean isVarargs) {
        this.values = ArraysKt.asList(values);
    }

    @Override
    public Iterator<Object> iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
