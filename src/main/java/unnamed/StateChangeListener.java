/*
 * Receives observed state changes, with a predicate that chooses which states to handle.
 */
package unnamed;

public interface StateChangeListener {
    void onStateChanged(ObservedState state, boolean production);

    boolean shouldHandle(ObservedState state);
}
