/*
 * Holds the NONE constant. Loading the class creates one Sentinel, and the private constructor
 * throws if it is ever called.
 */
package unnamed;

public final class Constants {

    public static final int NONE = 0;

    static {
        new Sentinel();
    }

    // ── Private constructor — prevent instantiation ───────────────────────────
    private Constants() {
        throw new IllegalStateException("No instances!");
    }

    public static final class Sentinel {}
}
