package s5;

import kotlin.collections.CollectionsKt;

/** Obfuscated name of kotlin.collections.CollectionsKt.collectionSizeOrDefault (default 10). */
public final class k_2 {
    private k_2() {
    }

    public static int J(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
