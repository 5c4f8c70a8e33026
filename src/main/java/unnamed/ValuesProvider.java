/*
 * Single-method source of a list of values computed from one object.
 */
package unnamed;

import java.util.List;

public interface ValuesProvider {
    List get(Object obj);
}
