/*
 * Pairs a raw Class with a Converter; both fields are final and set once.
 */
package app.types;

import app.factory.Converter;

public final class TypeHolder {
    public final Class rawType;
    public final Converter converter;

    public TypeHolder(Class rawType, Converter converter) {
        this.rawType = rawType;
        this.converter = converter;
    }
}
