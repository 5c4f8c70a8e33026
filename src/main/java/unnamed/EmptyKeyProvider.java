/*
 * A stateless singleton; the private constructor leaves INSTANCE as the only object.
 */
package unnamed;

public final class EmptyKeyProvider {

    public static final EmptyKeyProvider INSTANCE = new EmptyKeyProvider();

    private EmptyKeyProvider() {
    }
}
