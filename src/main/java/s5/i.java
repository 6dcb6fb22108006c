package s5;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Obfuscated name of kotlin.collections.CollectionsKt: Q is joinTo, R is joinToString, T is take, Y is toList. */
public final class i {
    private i() {
    }

    public static Appendable Q(Iterable iterable, Appendable buffer, CharSequence separator) {
        return CollectionsKt.joinTo(iterable, buffer, separator, "", "", -1, "...", null);
    }

    /** joinToString with its defaults: bit 1 of mask empties the prefix, bit 5 drops the transform. */
    public static String R(Iterable iterable, CharSequence separator, CharSequence prefix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, (mask & 2) != 0 ? "" : prefix, "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static List T(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static List Y(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
