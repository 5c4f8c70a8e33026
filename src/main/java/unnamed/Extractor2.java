/*
 * Contract for a reader over a peekable input: each read returns a long, createSeekMap builds a
 * SeekMap, and startSeek repositions the reader to a target.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.EOFException;

public interface Extractor2 {
    long read(PeekableExtractorInput input) throws EOFException, ParserException;

    SeekMap createSeekMap();

    void startSeek(long targetPosition);
}
