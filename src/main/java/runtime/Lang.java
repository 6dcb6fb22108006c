package runtime;

import kotlin.jvm.internal.ClassReference;

/** ClassReference's simple-name lookup: Kotlin's own names of Java classes. */
public final class Lang {
    private Lang() {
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
