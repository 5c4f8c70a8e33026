/*
 * Adds read, peek, skip, position and length methods to DataReader. readFully, peekFully and
 * advancePeekPosition each have a void form and a form that takes allowEndOfInput and returns
 * boolean.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataReader;

public interface PeekableExtractorInput extends DataReader {
    void advancePeekPosition(int length);

    boolean advancePeekPosition(int length, boolean allowEndOfInput);

    long getLength();

    long getPeekPosition();

    long getPosition();

    int peek(byte[] target, int offset, int length);

    void peekFully(byte[] target, int offset, int length);

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] target, int offset, int length);

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void resetPeekPosition();

    int skip(int length);

    void skipFully(int length);
}
