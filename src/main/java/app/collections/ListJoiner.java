package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Another name of kotlin.collections.CollectionsKt: allButLast is dropLast(1). */
public final class ListJoiner {
    private ListJoiner() {
    }

    public static List allButLast(List list) {
        return CollectionsKt.dropLast(list, 1);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator) {
        return CollectionsKt.joinTo(iterable, buffer, separator, "", "", -1, "...", null);
    }
}
