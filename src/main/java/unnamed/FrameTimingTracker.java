/*
 * Holds current and previous TimingStats for frame timestamps, plus a counter, a started flag and
 * a lastTimestamp that starts at -9223372036854775807L. The only logic shown lives in TimingStats.
 * It compares each interval between timestamps with the first interval, and it records in a
 * 15-slot ring which recent intervals strayed more than 1000000 from that first interval.
 */
package unnamed;

import java.util.Arrays;

public final class FrameTimingTracker {

    public TimingStats currentStats = new TimingStats();
    public int frameCounter;
    public boolean started;
    public TimingStats previousStats = new TimingStats();

    public long lastTimestamp = -9223372036854775807L;

    public static final class TimingStats {
        public static final int NUM_SAMPLES = 15;
        public final boolean[] outlierFlags = new boolean[NUM_SAMPLES];
        public long baselineDelta;
        public long firstTimestamp;
        public long lastSampleTime;
        public int outlierCount;
        public long sampleCount;
        public long stableCount;
        public long stableSum;

        public final boolean isStable() {
            // This holds only after more than 15 samples, and only while no slot in the ring is
            // flagged as an outlier.
            return sampleCount > 15 && outlierCount == 0;
        }

        public final void addSample(long timestamp) {
            long sampleCount = this.sampleCount;
            if (sampleCount != 0) {
                if (sampleCount != 1) {
                    final long delta = timestamp - this.lastSampleTime;
                    // The slot cycles through 0 to 14 by sample count, so each flag is overwritten
                    // 15 samples later; the sample taken at count 16 uses slot 1.
                    final int ix = (int) (this.sampleCount % 15);
                    // With a baseline of 16,666,667 and a delta of 17,000,000, the difference is
                    // 333,333, which is within 1000000, so the interval counts as stable and
                    // clears its slot.
                    if (Math.abs(delta - this.baselineDelta) <= 1000000) {
                        this.stableCount++;
                        this.stableSum += delta;
                        if (this.outlierFlags[ix]) {
                            this.outlierFlags[ix] = false;
                            outlierCount--;
                        }
                    } else if (!this.outlierFlags[ix]) {
                        this.outlierFlags[ix] = true;
                        outlierCount++;
                    }
                } else {
                    // The second sample sets the baseline to the first interval, which also counts
                    // as the first stable delta.
                    this.stableSum = timestamp - this.firstTimestamp;
                    this.baselineDelta = this.stableSum;
                    this.stableCount = 1;
                }
            } else {
                this.firstTimestamp = timestamp;
            }
            this.sampleCount += 1;
            this.lastSampleTime = timestamp;
        }

        /**
         * firstTimestamp, lastSampleTime and baselineDelta are left as they are, but with
         * sampleCount at 0 the next samples overwrite them.
         */
        public final void reset() {
            sampleCount = 0L;
            stableCount = 0L;
            stableSum = 0L;
            outlierCount = 0;
            Arrays.fill(outlierFlags, false);
        }
    }
}
