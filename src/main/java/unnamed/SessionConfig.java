/*
 * Its constructor accepts six values but stores none of them.
 */
package unnamed;

public final class SessionConfig {

    public SessionConfig(int first, int second, int third, boolean firstFlag, boolean secondFlag, int fourth) {
    }
}
