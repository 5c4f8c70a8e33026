/*
 * Orders objects by passing each one through a key function and comparing the resulting keys with
 * a second ordering; equality, hashing and text are all built from that pair.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class KeyedOrdering extends SortOrder implements Serializable {
    public final Mapper keyFunction;
    public final SortOrder ordering;

    public KeyedOrdering(Mapper keyFunction, SortOrder ordering) {
        Objects.requireNonNull(keyFunction);
        this.keyFunction = keyFunction;
        Objects.requireNonNull(ordering);
        this.ordering = ordering;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Keys are computed afresh on every call, so the key function runs twice per comparison;
        // comparing two strings by length, for example, compares 3 with 5 using the inner
        // ordering.
        Mapper function = this.keyFunction;
        Object leftKey = function.apply(left);
        Object rightKey = function.apply(right);
        return this.ordering.compare(leftKey, rightKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof KeyedOrdering) {
            KeyedOrdering keyedOrdering = (KeyedOrdering) obj;
            return keyFunction.equals(keyedOrdering.keyFunction) && ordering.equals(keyedOrdering.ordering);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{keyFunction, ordering});
    }

    @Override
    public final String toString() {
        String orderingText = String.valueOf(ordering);
        String functionText = String.valueOf(this.keyFunction);
        // The extra capacity of 13 covers the 12 characters of .onResultOf( plus the closing
        // parenthesis.
        return new StringBuilder(orderingText.length() + 13 + functionText.length()).append(orderingText).append(".onResultOf(").append(functionText).append(")").toString();
    }
}
