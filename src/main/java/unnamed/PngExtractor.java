package unnamed;

/** Facilitates the extraction of data from the PNG container format. */
public final class PngExtractor implements ExtractorBase {

    /**
     * Every call except release is delegated to this extractor.
     */
    public final SampleFileExtractor extractor;

    public PngExtractor() {
        // 35152 is 0x8950, the first two bytes of the PNG signature
        extractor = new SampleFileExtractor(35152, 2, "image/png");
    }

    @Override
    public final void init(ExtractorSink output) {
        extractor.init(output);
    }

    @Override
    public final boolean sniff(PeekableExtractorInput input) {
        return extractor.sniff(input);
    }

    @Override
    public final int read(PeekableExtractorInput input, SeekPositionHolder seekPosition) {
        return extractor.read(input, seekPosition);
    }

    @Override
    public final void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }

    /**
     * Release is not forwarded, so the delegate is never released from here.
     */
    @Override
    public final void release() {
        // Do nothing
    }
}
