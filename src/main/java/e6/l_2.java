package e6;

import kotlin.jvm.functions.Function1;

/** Obfuscated name of kotlin.jvm.functions.Function1: g is invoke. */
public interface l_2 extends Function1<Object, Object> {
    Object g(Object value);

    @Override
    default Object invoke(Object value) {
        return g(value);
    }
}
