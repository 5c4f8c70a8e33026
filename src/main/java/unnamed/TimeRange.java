/*
 * Immutable pair of long start and end values. Builder's two fields both begin at 0.
 */
package unnamed;

public final class TimeRange {
    public static final int DEFAULT_VALUE;
    public final long start;
    public final long end;

    static {
        DEFAULT_VALUE = 0;
        // Builds a 0-to-0 range from a fresh Builder during class loading and discards it.
        Builder builder = new Builder();
        new TimeRange(builder.start, builder.end);
    }

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public static final class Builder {
        public long start = 0;
        public long end = 0;
    }

}
