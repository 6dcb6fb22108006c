package s5;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Obfuscated name of kotlin.collections.EmptyList: g is its instance. */
public final class o_2 {
    public static final List g = CollectionsKt.emptyList();

    private o_2() {
    }
}
