package unnamed;

import java.util.List;

public interface ValuesProvider extends Provider {
    /**
     * Returns the list that belongs to the given object.
     */
    List get(Object obj);
}
