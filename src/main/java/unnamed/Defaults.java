/*
 * Holds the single constant NONE, fixed at zero.
 */
package unnamed;

public final class Defaults {
    public static final int NONE;

    static {
        NONE = 0;
        new Defaults();
    }

    private Defaults() {
    }
}
