/*
 * Hands a stored buffer and target to a parser and returns the parser's count, then resets the
 * buffer through Buffers whether the parse returns or throws.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferReader implements ParserCall {

  public final ByteBuffer buffer;
  public final ParseTarget target;

  public ByteBufferReader(ByteBuffer buffer, ParseTarget target) {
    this.buffer = buffer;
    this.target = target;
  }

  @Override
  public final int readFrom(BufferParser inputStream) throws IOException {
    try {
      return inputStream.parse(buffer, target);
    } finally {
      Buffers.reset(buffer);
    }
  }
}
