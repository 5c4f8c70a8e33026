/*
 * Wraps a caption list in a read-only view; the timestamp argument is not stored.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ImmutableListHolder {
    public final List value;

    public ImmutableListHolder(long timeUs, List<Caption> captions) {
        value = Collections.unmodifiableList(captions);
    }
}
