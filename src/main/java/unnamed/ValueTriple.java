package unnamed;

/**
 * Fields are final, but the key, value and options objects are stored as given, not copied.
 */
public class ValueTriple {
    public final ValueKey key;
    public final Object value;
    public final ValueOptions options;

    public ValueTriple(ValueKey key, Object value, ValueOptions options) {
        this.key = key;
        this.value = value;
        this.options = options;
    }
}
