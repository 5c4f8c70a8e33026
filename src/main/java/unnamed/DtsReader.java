/*
 * Turns a stream of DTS bytes into samples with a three-state machine: consume() scans for a sync
 * word, collects an 18-byte header into scratch, then copies the rest of the frame to the output.
 * The first header fixes the track format; every header sets the frame size and the duration used
 * to advance timeUs, which packetStarted() sets from packet timestamps and seek() clears.
 * createTracks() must run before consume(), which checks that output is set.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

/** Parses DTS samples and extracts individual frames. */
public final class DtsReader implements ElementaryStreamReader {

  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;
  /**
   * Sync word plus header bytes that parsing needs; the same bytes are written out as the start of
   * each sample.
   */
  private static final int HEADER_SIZE = 18;

  public final @Nullable String language;

  // Holds the sync word and the frame header.
  public final ParsableBytes scratch = new ParsableBytes(new byte[HEADER_SIZE]);

  public String formatId;
  public SampleOutput output;
  public int state = STATE_FINDING_SYNC;
  /**
   * Bytes of the current header or frame handled so far, counting the four sync bytes that
   * skipToNextSync() places in scratch.
   */
  public int bytesRead;
  // Used to find the header.
  public int syncBytes;

  // Used when reading the samples.
  public long timeUs = -9223372036854775807L;
  /**
   * Whole frame length in bytes, header included, so the body still to copy is frameSize minus the
   * 18 header bytes.
   */
  public int frameSize;
  public long sampleDurationUs;
  /**
   * Built from the first header only; later headers reuse it and only update frameSize and
   * sampleDurationUs.
   */
  public androidx.media3.common.b format;

  /**
   * @param language Track language.
   */
  public DtsReader(@Nullable String language) {
    this.language = language;
  }

  @Override
  public void seek() {
    // Drops any partial frame and the timestamp; format and output stay, so no new format is sent
    // after a seek.
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    syncBytes = 0;
    timeUs = -9223372036854775807L;
  }

  @Override
  public void createTracks(TrackFactory extractorOutput, TrackIdSource idGenerator) {
    // The new id must be generated before formatId and trackId are read.
    idGenerator.generateNewId();
    idGenerator.checkInitialized();
    formatId = idGenerator.formatId;
    idGenerator.checkInitialized();
    output = extractorOutput.track(idGenerator.trackId, 1);
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    // The unset marker leaves the running timestamp alone, so frames keep advancing from the last
    // known time.
    if (pesTimeUs != -9223372036854775807L) {
      timeUs = pesTimeUs;
    }
  }

  @Override
  public void consume(ParsableBytes data) {
    Checks.checkStateNotNull(output); // Asserts that createTracks has been called.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (skipToNextSync(data)) {
            state = STATE_READING_HEADER;
          }
          break;
        case STATE_READING_HEADER:
          // The header may span several packets; continueRead() resumes at bytesRead, which is 4
          // right after a sync match.
          if (continueRead(data, scratch.data, HEADER_SIZE)) {
            parseHeader();
            // Rewinds so the full header, sync word included, is written as the first 18 bytes of
            // the sample.
            scratch.setPosition(0);
            output.sampleData(scratch, HEADER_SIZE, 0);
            state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_SAMPLE:
          // bytesRead still counts the 18 header bytes here, so this copies the remaining
          // frameSize minus 18 bytes in as many chunks as the packets require.
          int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
          output.sampleData(data, bytesToRead, 0);
          bytesRead += bytesToRead;
          if (bytesRead == frameSize) {
            // Frames that arrive before any known timestamp are written as data but get no
            // metadata.
            if (timeUs != -9223372036854775807L) {
              output.sampleMetadata(
                      timeUs,
                      1,
                      frameSize,
                      0,
                      null);
              // Example: 16 blocks with format.B of 48000 gives 10666 microseconds, so the next
              // frame's time follows even without a packet timestamp.
              timeUs += sampleDurationUs;
            }
            // bytesRead is reset to 4 by the next sync match, not here.
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          StateErrors.illegalState();
          return;
      }
    }
  }

  @Override
  public void packetFinished(boolean isEndOfInput) {
    // Do nothing.
  }

  /**
   * Skips to the next DTS sync word, in any of its byte orders and word sizes. Upon returning, the
   * scratch buffer is populated with the 4-byte sync word.
   *
   * @param pesBuffer The buffer whose position should be advanced.
   * @return True if a sync word position was found.
   */
  private boolean skipToNextSync(ParsableBytes pesBuffer) {
    while (pesBuffer.bytesLeft() > 0) {
      // Keeps the last four bytes seen in a sliding 32-bit window: bytes 7F FE 80 01 arriving in
      // order leave syncBytes equal to 0x7FFE8001.
      syncBytes <<= 8;
      syncBytes |= pesBuffer.readUnsignedByte();
      if (syncBytes == 0x7FFE8001 || syncBytes == 0xFE7F0180
              || syncBytes == 0x1FFFE800 || syncBytes == 0xFF1F00E8) {
        byte[] syncBytesArray = scratch.data;
        // Stores the sync word high byte first, the order it arrived in, so scratch matches the
        // stream.
        syncBytesArray[0] = (byte) ((syncBytes >> 24) & 0xFF);
        syncBytesArray[1] = (byte) ((syncBytes >> 16) & 0xFF);
        syncBytesArray[2] = (byte) ((syncBytes >> 8) & 0xFF);
        syncBytesArray[3] = (byte) (syncBytes & 0xFF);
        // The header read resumes after these four bytes; clearing syncBytes keeps the old window
        // from matching again on the next scan.
        bytesRead = 4;
        syncBytes = 0;
        return true;
      }
    }
    return false;
  }

  private boolean continueRead(ParsableBytes source, byte[] target, int targetLength) {
    // Copies only what is both available and still missing, so a short source leaves a partial
    // fill that the next call completes.
    int bytesToRead = Math.min(source.bytesLeft(), targetLength - bytesRead);
    source.readBytes(target, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == targetLength;
  }

  /** Reads the header in the scratch buffer; the format is only built for the first frame. */
  private void parseHeader() {
    byte[] frame = scratch.data;
    if (format == null) {
      format = parseDtsFormat(frame, formatId, language);
      output.format(format);
    }
    frameSize = getFrameSize(frame);
    // Duration is blocks times 32 times 1000000 divided by format.B, truncated to int: 16 blocks
    // with format.B of 48000 gives 512000000 / 48000 = 10666.
    sampleDurationUs = (int) (getNumberOfBlocks(frame) * 32 * 1000000L / format.B);
  }

  private static androidx.media3.common.b parseDtsFormat(
          byte[] frame,
          String formatId,
          @Nullable String language) {
    BitReader frameBits;
    // 127 starts the big-endian 16-bit layout, which is read as is; the other layouts are
    // converted on a copy, so scratch, which is written out, stays untouched.
    if (frame[0] == 127) {
      frameBits = new BitReader(frame);
    } else {
      byte[] frameBytes = Arrays.copyOf(frame, frame.length);
      if (frameBytes[0] == -2 || frameBytes[0] == -1) {
        // Little endian header: swap the bytes of each 16-bit word.
        for (int i = 0; i < frameBytes.length - 1; i += 2) {
          byte temp = frameBytes[i];
          frameBytes[i] = frameBytes[i + 1];
          frameBytes[i + 1] = temp;
        }
      }
      frameBits = new BitReader(frameBytes);
      if (frameBytes[0] == 31) {
        // 14-bit words: pack the payload bits of each word contiguously.
        BitReader wordBits = new BitReader(frameBytes);
        while (wordBits.bitsLeft() >= 16) {
          wordBits.skipBits(2);
          write14Bits(frameBits, wordBits.readBits(14));
        }
      }
      frameBits.reset(frameBytes, frameBytes.length);
    }
    // Skips the first 60 bits, which include the 32-bit sync word, to reach the 6-bit field that
    // indexes CHANNEL_COUNTS.
    frameBits.skipBits(60);
    int amode = frameBits.readBits(6);
    int channelCount = DtsTables.CHANNEL_COUNTS[amode];
    int sfreq = frameBits.readBits(4);
    int sampleRate = DtsTables.SAMPLE_RATES[sfreq];
    int rate = frameBits.readBits(5);
    // Codes 29 and above give -1 instead of a table lookup; below that, an entry of 768 would give
    // 768 * 1000 / 2 = 384000.
    int bitrate = rate >= 29 ? -1 : DtsTables.BITRATES[rate] * 1000 / 2;
    frameBits.skipBits(10);
    // A non-zero 2-bit field adds one channel to the table count.
    channelCount += frameBits.readBits(2) > 0 ? 1 : 0;
    androidx.media3.common.b.a builder = new androidx.media3.common.b.a();
    builder.a = formatId;
    builder.k = "audio/vnd.dts";
    builder.f = bitrate;
    builder.x = channelCount;
    builder.y = sampleRate;
    builder.n = null;
    builder.c = language;
    return builder.a();
  }

  /** Writes the low 14 bits of {@code value} at the current position of {@code bits}. */
  private static void write14Bits(BitReader bits, int value) {
    value &= 0x3fff;
    // Example with bitOffset 6: two bits fill the current byte, whose top six bits the mask keeps;
    // of the remaining twelve, eight fill the next byte and four go to the top of the byte after,
    // whose low four bits are kept.
    int bitsInFirstByte = Math.min(8 - bits.bitOffset, 14);
    int firstByteRightPadding = 8 - bits.bitOffset - bitsInFirstByte;
    byte[] data = bits.data;
    int index = bits.byteOffset;
    int firstByteMask = (0xff00 >> bits.bitOffset) | ((1 << firstByteRightPadding) - 1);
    int remainingBits = 14 - bitsInFirstByte;
    data[index] = (byte) ((data[index] & firstByteMask)
            | ((value >>> remainingBits) << firstByteRightPadding));
    int current = index + 1;
    while (remainingBits > 8) {
      data[current] = (byte) (value >>> (remainingBits - 8));
      remainingBits -= 8;
      current++;
    }
    int lastByteRightPadding = 8 - remainingBits;
    data[current] = (byte) (((value & ((1 << remainingBits) - 1)) << lastByteRightPadding)
            | (data[current] & ((1 << lastByteRightPadding) - 1)));
    // Advances past the written bits so successive calls pack words back to back.
    bits.skipBits(14);
    bits.checkOffset();
  }

  private static int getFrameSize(byte[] frame) {
    int frameSize;
    boolean uses14BitWords;
    // Each layout reads the same 14-bit field from different bytes: the -2 case reads the
    // byte-swapped pairs of the default case, and the two 14-bit cases use their own offsets.
    switch (frame[0]) {
      case -2:
        frameSize = (((frame[4] & 3) << 12) | ((frame[7] & 0xFF) << 4) | ((frame[6] & 0xF0) >> 4)) + 1;
        uses14BitWords = false;
        break;
      case -1:
        frameSize = (((frame[7] & 3) << 12) | ((frame[6] & 0xFF) << 4) | ((frame[9] & 0x3C) >> 2)) + 1;
        uses14BitWords = true;
        break;
      case 31:
        frameSize = (((frame[6] & 3) << 12) | ((frame[7] & 0xFF) << 4) | ((frame[8] & 0x3C) >> 2)) + 1;
        uses14BitWords = true;
        break;
      default:
        frameSize = (((frame[5] & 3) << 12) | ((frame[6] & 0xFF) << 4) | ((frame[7] & 0xF0) >> 4)) + 1;
        uses14BitWords = false;
        break;
    }
    // 14-bit words carry 14 payload bits in every 16 bits.
    return uses14BitWords ? frameSize * 16 / 14 : frameSize;
  }

  private static int getNumberOfBlocks(byte[] frame) {
    int blocks;
    switch (frame[0]) {
      case -2:
        blocks = ((frame[5] & 1) << 6) | ((frame[4] & 0xFC) >> 2);
        break;
      case -1:
        blocks = ((frame[4] & 7) << 4) | ((frame[7] & 0x3C) >> 2);
        break;
      case 31:
        blocks = ((frame[5] & 7) << 4) | ((frame[6] & 0x3C) >> 2);
        break;
      default:
        blocks = ((frame[4] & 1) << 6) | ((frame[5] & 0xFC) >> 2);
        break;
    }
    // The field holds one less than the block count, so 0 means one block.
    return blocks + 1;
  }
}
