package collections;

import kotlin.collections.CollectionsKt;

/** Another name of kotlin.collections.CollectionsKt.collectionSizeOrDefault (default 10). */
public final class ListUtils {
    private ListUtils() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
