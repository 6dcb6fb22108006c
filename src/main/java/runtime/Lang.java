package runtime;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;

/** Another name of kotlin.jvm.internal.Intrinsics, with ClassReference's simple-name lookup. */
public final class Lang {
    private Lang() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Kotlin's own simple name for a Java class name (Int for java.lang.Integer), else null. */
    public static String kotlinSimpleName(String javaName) {
        Class<?> cls;
        try {
            cls = Class.forName(javaName);
        } catch (ClassNotFoundException e) {
            return null;
        }
        String name = ClassReference.Companion.getClassSimpleName(cls);
        return name != null && !name.equals(cls.getSimpleName()) ? name : null;
    }
}
