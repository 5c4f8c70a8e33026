/*
 * Seek map built from parallel lists of timestamps and byte positions, seeded with time 0 at the
 * start position. Position-to-time and time-to-seek-point lookups both call SearchUtil.floorIndex
 * on one list and read the same index from the other. Because of that, the two lists must stay the
 * same length. Duration is mutable, while the total is fixed at construction.
 */
package unnamed;

public final class SegmentSeekMap implements SeekSource {
    public final LongList positions;
    public long durationUs;
    public final long totalUs;
    public final LongList timestamps;

    public SegmentSeekMap(long durationUs, long startPosition, long totalUs) {
        this.durationUs = durationUs;
        this.totalUs = totalUs;
        this.timestamps = new LongList();
        this.positions = new LongList();
        this.timestamps.add(0L);
        this.positions.add(startPosition);
    }

    // true when timeUs lies less than 100 ms after the last indexed timestamp
    public final boolean isWithinLastSegment(long timeUs) {
        LongList timestamps = this.timestamps;
        // e.g. last timestamp 2,000,000 and timeUs 2,050,000 give 50,000 < 100,000, so true. Any
        // earlier time also gives true because the difference is negative.
        return timeUs - timestamps.get(timestamps.size - 1) < 100000L;
    }

    @Override
    public final long getTimeUs(long position) {
        int index = SearchUtil.floorIndex(this.positions, position);
        return this.timestamps.get(index);
    }

    @Override
    public final long getTotalUs() {
        return this.totalUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final IndexPoints getSeekPoints(long timeUs) {
        LongList timestamps = this.timestamps;
        int index = SearchUtil.floorIndex(timestamps, timeUs);
        LongList positions = this.positions;
        IndexPoint point = new IndexPoint(timestamps.get(index), positions.get(index));
        // One point is returned on an exact time match or at the last entry. Otherwise the found
        // entry and the one after it are both returned as seek candidates.
        if (point.timeUs == timeUs || index == timestamps.size - 1) {
            return new IndexPoints(point);
        } else {
            ++index;
            IndexPoint next = new IndexPoint(timestamps.get(index), positions.get(index));
            return new IndexPoints(point, next);
        }
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
