package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * A multimap that stores its values as a map from each key to a collection of values.
 */
public abstract class CollectionMultimap extends MultimapBase {

    /**
     * Creates a new multimap that uses the provided map.
     *
     * @param map place to store the mapping from each key to its corresponding values
     */
    public CollectionMultimap(Map<Object, Collection<Object>> map) {
        // The given map becomes the backing store; this class adds no state of its own.
        super(map);
    }
}
