package unnamed;

/**
 * Declares no members of its own. It only marks a type as a kind of BaseMarker.
 */
public interface Marker extends BaseMarker {
}
