package unnamed;

/**
 * Declares no members of its own. It only marks a type.
 */
public interface Marker {
}
