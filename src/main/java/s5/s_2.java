package s5;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Obfuscated name of kotlin.collections.MapsKt: d0 is toMap. */
public final class s_2 {
    private s_2() {
    }

    public static Map d0(Map map) {
        return MapsKt.toMap(map);
    }
}
