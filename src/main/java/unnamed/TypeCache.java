/*
 * Holds a shared default type path and, per instance, a cache map plus an atomic slot for one
 * cached value.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class TypeCache {

    /**
     * Built entirely from Object.class, with one step that has an empty step list and an
     * IdentityConverter.
     */
    public static final TypePath DEFAULT_TYPE = new TypePath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(new TypeStep(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.EMPTY_LIST,
                    new IdentityConverter(),
                    null)
            ),
            null);
    public final CacheMap cache = new CacheMap();
    public final AtomicReference cachedValue = new AtomicReference<>();
}
