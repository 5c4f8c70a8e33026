/*
 * Combines a list of predicates with logical AND and stops at the first component that rejects the
 * input. Equality and hash code come from the component list, and toString renders the components
 * in list order inside a Predicates.and(...) wrapper.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AndPredicate implements Predicate, Serializable {
    public final List components;

    private AndPredicate(List<? extends Predicate> components) {
        this.components = components;
    }

    @Override
    public final boolean apply(Object t) {
        // Evaluates components in list order and returns false at the first rejection, so later
        // components are not called for that input; an empty list accepts every input.
        for (int i = 0; i < this.components.size(); i++) {
            if (!((Predicate) this.components.get(i)).apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the list hash, so two instances with equal component lists
        // still hash alike, as equals requires.
        return this.components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Predicates.and(");
        boolean first = true;
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            Object component = iterator.next();
            // Puts a comma before every component but the first; components a and b give
            // Predicates.and(a,b).
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(component);
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Public route to the private constructor; the list is kept as given.
     */
    public AndPredicate(List list, AndPredicateAccessTag tag) {
        this(list);
    }
}
