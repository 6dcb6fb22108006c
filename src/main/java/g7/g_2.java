package g7;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/** Obfuscated name of merged Kotlin helpers: F is Result.throwOnFailure, c is compareValues, s is listOf. */
public final class g_2 {
    private g_2() {
    }

    public static void F(Object result) {
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    public static int c(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static List s(Object element) {
        return CollectionsKt.listOf(element);
    }
}
