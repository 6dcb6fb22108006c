package app.stream;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lang;

import kotlin.text.StringsKt;

/**
 * Holds the simple name of WebBridge, resolved the way a Kotlin class simpleName is. WebBridge
 * is a top-level class that is not an array, so the final branch applies. Renaming the class
 * changes both the JavaScript interface name and the bridge path.
 */
public abstract class BridgeName {
    // Simple name of WebBridge, used as its JavaScript interface name
    public static final String VALUE;

    static {
        String name;
        ClassReference classRef = new ClassReference(WebBridge.class);
        Class cls = classRef.getJClass();
        if (cls.isAnonymousClass()) {
            name = null;
        } else if (cls.isLocalClass()) {
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                simpleName = StringsKt.substringAfter(simpleName, enclosingMethod.getName() + "$", simpleName);
            } else {
                Constructor<?> enclosingConstructor = cls.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    simpleName = StringsKt.substringAfter(simpleName, enclosingConstructor.getName() + "$", simpleName);
                } else {
                    int index = StringsKt.indexOf(simpleName, '$', 0, false);
                    if (index != -1) {
                        simpleName = simpleName.substring(index + 1, simpleName.length());
                    }
                }
            }
            name = simpleName;
        } else if (cls.isArray()) {
            Class<?> componentType = cls.getComponentType();
            name = "Array";
            if (componentType.isPrimitive()) {
                String primitive = Lang.kotlinSimpleName(componentType.getName());
                if (primitive != null) {
                    name = primitive.concat("Array");
                }
            }
        } else {
            name = Lang.kotlinSimpleName(cls.getName());
            if (name == null) {
                name = cls.getSimpleName();
            }
        }
        // An anonymous class yields null here, so this check fails class initialization instead of
        // registering an unnamed interface.
        Intrinsics.checkNotNull(name);
        VALUE = name;
    }
}
