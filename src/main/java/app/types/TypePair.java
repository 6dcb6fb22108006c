/*
 * Groups a key class, a value class and a Codec, all final and set once at construction.
 */
package app.types;

import app.factory.Codec;

public final class TypePair {
    public final Class keyType;
    public final Class valueType;
    public final Codec codec;

    public TypePair(Class keyClass, Class valueClass, Codec codec) {
        this.keyType = keyClass;
        this.valueType = valueClass;
        this.codec = codec;
    }
}
