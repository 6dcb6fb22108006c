package app.animation;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

/**
 * Builds a Bundle by kind: 0 saves the FragmentStore's state; any other kind flattens a builder's
 * flow values, nested providers and plain values.
 */
public final class BundleProvider implements k1.c_2 {
    public final int kind;
    public final Object source;

    public BundleProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // k1.c_2
    public final Bundle a() {
        switch (this.kind) {
            case 0:
                return ((FragmentStore) this.source).saveState();
            default:
                d1.a_2 builder = (d1.a_2) this.source;
                for (Map.Entry entry : (Set<Map.Entry>) s5.s_2.d0((LinkedHashMap) builder.d).entrySet()) {
                    String key = (String) entry.getKey();
                    q6.b_2 flow = (q6.b_2) entry.getValue();
                    Object value = q6.b_2.c.get(flow);
                    // The empty-value marker is stored as null
                    if (value == r6.a_2.a) {
                        value = null;
                    }
                    builder.e(value, key);
                }
                for (Map.Entry entry : (Set<Map.Entry>) s5.s_2.d0((LinkedHashMap) builder.b).entrySet()) {
                    String key = (String) entry.getKey();
                    // Each nested provider is asked for its own Bundle, which is stored under that
                    // provider's key.
                    builder.e(((k1.c_2) entry.getValue()).a(), key);
                }
                LinkedHashMap values = (LinkedHashMap) builder.a;
                // Sized to the map, so an empty map gives an empty array; entries keep
                // LinkedHashMap insertion order.
                Pair[] pairs = values.isEmpty() ? new Pair[0] : new Pair[values.size()];
                int i = 0;
                for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                    pairs[i] = new Pair(entry.getKey(), entry.getValue());
                    i++;
                }
                return v5.g_2.e(pairs);
        }
    }
}
