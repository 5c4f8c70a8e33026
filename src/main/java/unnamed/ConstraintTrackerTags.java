/*
 * Holds one shared log tag, built by prefixing a fixed name through the work Logger.
 */
package unnamed;

import androidx.work.Logger;

public abstract class ConstraintTrackerTags {
    public static final String TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}
