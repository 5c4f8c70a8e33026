/*
 * Supplies a media3 ExtractorsFactory whose extractors are chosen by an int code fixed at
 * construction. Each createExtractors call switches on that code and delegates to the static a()
 * method of one extractor class, or of ExtractorsFactory itself, returning that array as is. The
 * factory keeps no other state.
 */
package unnamed;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.amr.AmrExtractor;
import io.bidmachine.media3.extractor.flac.FlacExtractor;
import io.bidmachine.media3.extractor.flv.FlvExtractor;
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.ogg.OggExtractor;
import io.bidmachine.media3.extractor.ts.Ac3Extractor;
import io.bidmachine.media3.extractor.ts.Ac4Extractor;
import io.bidmachine.media3.extractor.ts.AdtsExtractor;
import io.bidmachine.media3.extractor.ts.PsExtractor;
import io.bidmachine.media3.extractor.ts.TsExtractor;
import io.bidmachine.media3.extractor.wav.WavExtractor;

public final class ExtractorTypeFactory implements ExtractorsFactory {
    /**
     * Codes 0 to 13 pick a listed class; any other value, including 14 and negatives, falls
     * through to WavExtractor.
     */
    public final int extractorType;

    public ExtractorTypeFactory(int i) {
        this.extractorType = i;
    }

    @Override
    public final Extractor[] createExtractors() {
        // For example, new ExtractorTypeFactory(9) returns Mp3Extractor.a() on every call, while
        // 99 or -1 both return WavExtractor.a() through the default branch.
        switch (this.extractorType) {
            case 0:
                return Ac3Extractor.a();
            case 1:
                return Ac4Extractor.a();
            case 2:
                return AdtsExtractor.a();
            case 3:
                return AmrExtractor.a();
            case 4:
                return ExtractorsFactory.a();
            case 5:
                return FlacExtractor.a();
            case 6:
                return FlvExtractor.a();
            case 7:
                return FragmentedMp4Extractor.a();
            case 8:
                return MatroskaExtractor.a();
            case 9:
                return Mp3Extractor.a();
            case 10:
                return Mp4Extractor.a();
            case 11:
                return OggExtractor.a();
            case 12:
                return PsExtractor.a();
            case 13:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }
}
