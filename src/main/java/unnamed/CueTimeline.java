/*
 * Serves caption cues from two parallel arrays, pairing each entry of times with the cue at the
 * same index. Lookups search the times array through MediaUtil and map the index found into cues.
 * CaptionCue.EMPTY marks a time whose entry yields no cue.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class CueTimeline implements CueSource {
    public final CaptionCue[] cues;
    public final long[] times;

    public CueTimeline(CaptionCue[] cues, long[] times) {
        this.cues = cues;
        this.times = times;
    }

    @Override // unnamed.CueSource
    public final int indexAfter(long timeUs) {
        long[] timesArray = this.times;
        int index = MediaUtil.ceilIndex(timesArray, timeUs, false);
        // An index equal to the array length means no time qualifies, which is reported as -1.
        if (index < timesArray.length) {
            return index;
        }
        return -1;
    }

    @Override // unnamed.CueSource
    public final long timeAt(int index) {
        Checks.checkArgument(index >= 0);
        long[] timesArray = this.times;
        Checks.checkArgument(index < timesArray.length);
        return timesArray[index];
    }

    @Override // unnamed.CueSource
    public final List cuesAt(long timeUs) {
        int index = MediaUtil.floorIndex(this.times, timeUs, false);
        // A result of -1 yields an empty list, and so does the EMPTY sentinel, which is never
        // returned inside a list.
        if (index != -1) {
            CaptionCue cue = this.cues[index];
            if (cue != CaptionCue.EMPTY) {
                return Collections.singletonList(cue);
            }
        }
        return Collections.EMPTY_LIST;
    }

    @Override // unnamed.CueSource
    public final int timeCount() {
        return this.times.length;
    }
}
