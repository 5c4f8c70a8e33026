/*
 * Holds three untyped values fixed at construction; callers must cast each one on read.
 */
package unnamed;

public class ValueTriple {
    public final Object key;
    public final Object value;
    public final Object options;

    public ValueTriple(Object key, Object value, Object options) {
        this.key = key;
        this.value = value;
        this.options = options;
    }
}
