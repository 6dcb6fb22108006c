package f6;

import java.io.Serializable;

/** Obfuscated name of kotlin.jvm.internal.Ref.IntRef: g is element. */
public final class k_2 implements Serializable {
    public int g;
}
