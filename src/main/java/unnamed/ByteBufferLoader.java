/*
 * Hands a held ByteBuffer and byte pool to a BufferParser, then rewinds the buffer even if parsing
 * throws, so the same buffer can be decoded again from its start.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferLoader implements BufferDecoder {
    public final ByteBuffer buffer;
    public final BytePool arrayPool;

    public ByteBufferLoader(ByteBuffer buffer, BytePool arrayPool) {
        this.buffer = buffer;
        this.arrayPool = arrayPool;
    }

    @Override
    public int decode(BufferParser decoder) throws IOException {
        ByteBuffer buffer = this.buffer;
        try {
            return decoder.parse(buffer, arrayPool);
        } finally {
            BufferUtil.rewind(buffer);
        }
    }
}
