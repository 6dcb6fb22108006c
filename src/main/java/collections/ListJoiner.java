package collections;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Another name of kotlin.collections.CollectionsKt.toByteArray. */
public final class ListJoiner {
    private ListJoiner() {
    }

    @SuppressWarnings("unchecked")
    public static byte[] toByteArray(Collection bytes) {
        return CollectionsKt.toByteArray(bytes);
    }
}
