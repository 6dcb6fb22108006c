/*
 * Binds a Class to a Factory; both are set once by the constructor.
 */
package app.types;

import app.factory.Factory;

public final class ClassBinding {
    public final Class type;
    public final Factory factory;

    public ClassBinding(Class klass, Factory factory) {
        this.type = klass;
        this.factory = factory;
    }
}
