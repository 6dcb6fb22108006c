/*
 * Holds one shared static TypeInfo whose class slots are all Object and whose single
 * TypeConversion has Object classes and an empty list, plus per-instance state: a Cache built with
 * 0 and an AtomicReference.
 */
package app.types;

import app.cache.Cache;
import app.conversion.TypeConversion;
import app.conversion.TypeInfo;
import app.loader.ByteBufferTransformer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultBindings {
    public static final TypeInfo EMPTY_INFO = new TypeInfo(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(new TypeConversion(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.emptyList(),
                    new ByteBufferTransformer(0),
                    null
            )),
            null
    );

    /**
     * Each instance gets its own cache, and the reference starts out null.
     */
    public final Cache cache;
    public final AtomicReference reference;

    public DefaultBindings() {
        this.cache = new Cache(0);
        this.reference = new AtomicReference<>();
    }
}
