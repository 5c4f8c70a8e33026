/*
 * Base for extractors that alternate between a header state and a payload state. It keeps
 * per-track setup, timing and position counters, which subclasses fill in through the two abstract
 * read methods. The nested seek provider reads nothing and reports an unseekable index.
 */
package unnamed;

public abstract class TrackExtractor {
    static final int STATE_READ_HEADER = 0;
    private static final int STATE_READ_PAYLOAD = 1;
    public final PacketBuffer buffer = new PacketBuffer();
    public boolean endOfInput;
    public long lastPosition;
    public long bytesRead;
    public TrackSetup setup;
    public SampleSink output;
    public DataChannel dataSource;
    public Extractor2 seekHandler;
    public boolean seekPending;
    public long timestampBase;
    public int state;
    public long sampleTimestamp;
    public int sampleSize;

    public TrackExtractor() {
        setup = new TrackSetup();
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public abstract long readHeader(InputReader input);

    public abstract boolean readPayload(InputReader reader, long i, TrackSetup trackSetup) throws MalformedDataException;

    /**
     * A full reset discards the track setup and the timestamp base and restarts at the header; a
     * partial reset keeps both and resumes in the payload state. Either way, the last position
     * returns to -1 and bytes read to 0.
     */
    public void reset(boolean full) {
        if (full) {
            setup = new TrackSetup();
            timestampBase = 0L;
            state = STATE_READ_HEADER;
        } else {
            state = STATE_READ_PAYLOAD;
        }
        this.lastPosition = -1L;
        bytesRead = 0L;

    }
    public static class TrackSetup {
        public HeaderParser.Result trackOutput;public androidx.media3.common.b format;
    }

    public static final class ConstantSeekMapProvider implements Extractor2 {

        private ConstantSeekMapProvider() {}

        @Override
        public final long read(PeekableExtractorInput input) {
            return -1L;
        }

        @Override
        public final void startSeek(long position) {}

        @Override
        public final SeekIndex createSeekMap() {
            // unset time
            return new UnseekableIndex(-9223372036854775807L);
        }
    }
}
