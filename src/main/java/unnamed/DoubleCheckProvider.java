/*
 * Caches the value obtained from a delegate provider: get() reads the volatile instance without
 * locking, and only while it still holds the UNINITIALIZED marker does it lock, check again, call
 * the delegate, store the result and drop the delegate.
 */
package unnamed;

import java.util.Objects;

public final class DoubleCheckProvider implements Provider2 {
    /**
     * Private marker distinct from anything a delegate can return, so even a null result is
     * cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider2 provider;

    private DoubleCheckProvider(Provider2 provider) {
        this.provider = provider;
    }

    /**
     * An existing DoubleCheckProvider is returned unchanged, so wrapping twice adds no second
     * cache layer; a null delegate throws NullPointerException.
     */
    public static Provider2 of(Provider2 delegate) {
        Objects.requireNonNull(delegate);
        return delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider(delegate);
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored a value between
                // the first check and entering the monitor.
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.provider.get();
                    // A recursive call may already have stored a value; it must be the same one.
                    Object current = this.instance;
                    if (current != UNINITIALIZED && !(current instanceof ProviderSentinel) && current != result) {
                        ErrorMessages.fail(current, "Scoped provider was invoked recursively returning different results: ",
                                " & ", result, ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Later calls return from the fast path or the re-check and never reach
                    // provider.get(), so the delegate can be released.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
