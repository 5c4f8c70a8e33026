/*
 * Immutable pair of non-null TimeUsPosition values compared by value; the one-argument constructor
 * makes both ends the same position.
 */
package unnamed;

import java.util.Objects;

public final class ObjectPair {
    public final TimeUsPosition first;
    public final TimeUsPosition second;

    public ObjectPair(final TimeUsPosition first, final TimeUsPosition second) {
        // Nulls are rejected here, which is why equals, hashCode and toString never check for
        // them.
        Objects.requireNonNull(first);
        this.first = first;
        Objects.requireNonNull(second);
        this.second = second;
    }

    public ObjectPair(final TimeUsPosition first) {
        this(first, first);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && ObjectPair.class == other.getClass()) {
            final ObjectPair pair = (ObjectPair) other;
            return this.first.equals(pair.first) && this.second.equals(pair.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Order matters: first is weighted by 31, so (a, b) and (b, a) usually hash differently.
        return this.second.hashCode() +  this.first.hashCode() * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("[");
        sb.append(this.first);
        // A pair whose ends are equal prints as "[a]"; otherwise it prints as "[a, b]".
        return sb.append(this.first.equals(this.second) ? "" : ", " + this.second).append("]").toString();
    }
}
