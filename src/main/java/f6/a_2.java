package f6;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorsKt;

/** Obfuscated name of Kotlin's array iterators; kind 1 iterates a short[] (ArrayIteratorsKt). */
public final class a_2 implements Iterator<Object> {
    private final Iterator<?> iterator;

    public a_2(int kind, Object array) {
        this.iterator = ArrayIteratorsKt.iterator((short[]) array);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
