package unnamed;

public abstract class ConstraintTrackerTags {
    /**
     * Built once at class load and shared by every user of this tag.
     */
    public static final String TAG = Logger.createTag("BrdcstRcvrCnstrntTrckr");
}
