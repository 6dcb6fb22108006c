package app.collections;

import kotlin.collections.CollectionsKt;

/** Another name of kotlin.collections.CollectionsKt.collectionSizeOrDefault (default 10). */
public final class ListUtils {
    private ListUtils() {
    }

    public static int estimateSize(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
