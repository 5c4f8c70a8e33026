/*
 * Caches the initializer's result behind a marker object, so even a null result counts as computed
 * and the initializer runs only once per instance when used from one thread.
 */
package unnamed;

import java.io.Serializable;

// Computes the value on first access without synchronization.
public final class UnsafeLazy implements LazyValue, Serializable {
    public Object cachedValue;
    public ValueInitializer initializer;

    public UnsafeLazy(ValueInitializer initializer) {
        initializer.getClass();
        this.initializer = initializer;
        this.cachedValue = UninitializedMarker.INSTANCE;
    }

    @Override
    public final Object getValue() {
        if (cachedValue == UninitializedMarker.INSTANCE) {
            ValueInitializer init = initializer;
            init.getClass();
            cachedValue = init.invoke();
            // Dropping the initializer after use releases whatever it references.
            initializer = null;
        }
        return cachedValue;
    }

    @Override
    public final String toString() {
        // Checks the marker directly, so calling toString never triggers the computation.
        return cachedValue != UninitializedMarker.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
