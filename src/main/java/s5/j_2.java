package s5;

import kotlin.collections.CollectionsKt;

/** Obfuscated name of kotlin.collections.CollectionsKt.throwIndexOverflow. */
public final class j_2 {
    private j_2() {
    }

    public static void I() {
        CollectionsKt.throwIndexOverflow();
    }
}
