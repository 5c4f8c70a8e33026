package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class OpusUtil {
    private OpusUtil() {
    }

    /**
     * Builds the three codec specific data entries for Opus decoding: the header itself,
     * the pre-skip and the seek pre-roll, both in nanoseconds.
     *
     * @param bytes the Opus identification header
     * @return codecSpecificData for decoding Opus
     */
    public static ArrayList a(byte[] bytes) {
        int head = 10;
        // Pre-skip is a little-endian 16-bit value at offset 10, so the header must hold at least
        // 12 bytes. For example, bytes 0x38 0x01 give 312 samples.
        int preSkip = bytes[head++] & 255 | (bytes[head++] & 255) << 8;
        // Samples at 48 kHz converted to nanoseconds. For example, 312 samples give 6,500,000 ns.
        long millis = (long) preSkip * 1000000000L / 48000L;
        ArrayList size = new ArrayList(3);
        size.add(bytes);
        size.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(millis).array());
        // 80,000,000 ns, which is 80 ms of seek pre-roll.
        size.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return size;
    }

    public static long getPacketDurationUs(byte toc, byte frameCountByte) {
        int size = toc & 255;
        int numFrames;
        int config;
        // The low two TOC bits give the frame count. Code 0 means one frame, 1 or 2 mean two
        // frames, and 3 takes the count from the low six bits of the next byte.
        switch (toc & 3) {
            case 0:
                numFrames = 1;
                break;
            case 1:
            case 2:
                numFrames = 2;
                break;
            default:
                numFrames = frameCountByte & 63;
        }

        // Config is the top five TOC bits. For example, TOC 0x78 gives config 15 with one frame,
        // so 20,000 us.
        config = size >> 3;
        size = config & 3;

        return (long) numFrames
            * (long) (config >= 16 ? 2500 << size : (config >= 12 ? 10000 << (config & 1) : (size == 3 ? 60000 : 10000 << size)));
    }
}
