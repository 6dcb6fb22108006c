package h6;

import kotlin.random.Random;

/** Obfuscated name of kotlin.random.Random: h_2.a() is Random.Default. */
public final class d_2 {
    private d_2() {
    }

    public static final class h_2 {
        private h_2() {
        }

        public static Random a() {
            return Random.Default;
        }
    }
}
