package unnamed;

import com.google.android.exoplayer2.util.Assertions;

public final class LongBitSet {

  public final long[] bits;

  public final int size;

  public final int offset;

  /**
   * Constructs a new {@code LongBitSet} instance with the default size of 16 {@code long}s.
   */
  public LongBitSet() {
    this(16);
  }

  /**
   * Constructs a new {@code LongBitSet} instance with a user-specified size in {@code long}s.
   *
   * @param size the number of {@code long}s, between 0 and {@code 1073741824}; rounded up to a
   * power of two.
   */
  public LongBitSet(int size) {
    // The cap of 2^30 keeps rounding up within int range, since the result is at most 2^30.
    Assertions.checkArgument(size >= 0 && size <= 1073741824);
    if (size == 0) {
      size = 1;
    }

    // round up to a power of two
    if (Integer.bitCount(size) != 1) {
      // For example, 20 gives highestOneBit(19) = 16, shifted to 32. Zero was already raised to 1.
      size = Integer.highestOneBit(size - 1) << 1;
    }

    this.size = 0;
    offset = 0;
    bits = new long[size];
  }
}
