package runtime;

/** Another name of kotlin.jvm.internal.ClassReference: the Kotlin view of a Java class. */
public final class ClassRef {
    public final Class javaClass;

    public ClassRef(Class javaClass) {
        this.javaClass = javaClass;
    }
}
