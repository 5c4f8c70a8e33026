/*
 * Utilities over byte arrays and ByteBuffers. concat joins arrays end to end after checking that
 * the total length fits in an int. The xor methods combine two inputs byte by byte, and xor
 * delegates to xorRange over the full length of two equal-length arrays.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteArrays {
    private ByteArrays() {}

    public static byte[] concat(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            // The check is written as a subtraction so that it cannot overflow itself. For
            // example, a running length of 2,000,000,000 plus an array of 200,000,000 fails here
            // instead of wrapping to a negative value.
            if (length > Integer.MAX_VALUE - array.length) {
                Failures.throwSecurity("exceeded size limit");
                return null;
            }
            length += array.length;
        }
        int offset = 0;
        byte[] output = new byte[length];
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, output, offset, array.length);
            offset += array.length;
        }
        return output;
    }

    public static final void xorBuffers(ByteBuffer result, ByteBuffer x, ByteBuffer y, int size) {
        if (size < 0 || x.remaining() < size || y.remaining() < size || result.remaining() < size) {
            ArgumentErrors.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return;
        }

        // Every get and put advances the position of its buffer, so each of the three buffers
        // moves forward by size bytes.
        for (int i = 0; i < size; i++) {
            byte val = (byte) (x.get() ^ y.get());
            result.put(val);
        }
    }

    public static final byte[] xorRange(byte[] x, int xOff, byte[] y, int yOff, int size) {
        // Each end is checked by subtraction: x.length 8, size 4 and xOff 5 give 4 < 5, so the
        // call is rejected.
        if (size < 0 || x.length - size < xOff || y.length - size < yOff) {
            ArgumentErrors.throwIllegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            return null;
        }

        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            byte val = (byte) (x[i + xOff] ^ y[i + yOff]);
            result[i] = val;
        }

        return result;
    }

    public static final byte[] xor(byte[] x, byte[] y) {
        if (x.length != y.length) {
            ArgumentErrors.throwIllegalArgument("The lengths of x and y should match.");
            return null;
        }
        return xorRange(x, 0, y, 0, x.length);
    }
}
