/*
 * Supplies two named marker constants and wraps values into state holders, substituting a null
 * surrogate for null.
 */
package unnamed;

public abstract class PlaceholderStates {
    public static final Marker NONE = new Marker("NONE");
    public static final Marker PENDING = new Marker("PENDING");

    public static final StateHolder wrapNullable(Object value) {
        return new StateHolder(value == null ? NullSurrogate.NULL : value);
    }
}
