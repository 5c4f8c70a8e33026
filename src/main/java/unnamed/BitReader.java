/*
 * Reads big-endian bit fields and Exp-Golomb codes from a byte range, stepping over any 3 byte
 * that follows two zero bytes as if it were absent. bytePos and bitOffset form one cursor, with
 * bitOffset counting from the most significant bit of the current byte. Each cursor move ends with
 * validatePosition, which accepts endPos itself only at bit 0. canSkip and hasMoreData test ahead
 * and leave the cursor where it was.
 */
package unnamed;

public final class BitReader {
   public byte[] data;
   public int bitOffset;
   public int bytePos;
   public int endPos;

   public BitReader(byte[] data, int bytePos, int endPos) {
      this.data = data;
      this.bytePos = bytePos;
      this.endPos = endPos;
      this.bitOffset = 0;
      this.validatePosition();
   }

   public final void validatePosition() {
      boolean valid;
      check: {
         if (this.bytePos >= 0) {
            int pos = this.bytePos;
            int limit = this.endPos;
            if (pos < limit || pos == limit && this.bitOffset == 0) {
               valid = true;
               break check;
            }
         }

         valid = false;
      }

      CheckUtils.checkState(valid);
   }

   /**
    * Works out the landing spot without moving the cursor: at bit 6, skipping 13 bits gives one
    * whole byte and nextBit 11, which carries to bytePos + 2, bit 3.
    */
   public final boolean canSkip(int nBits) {
      int nextPos = this.bytePos + nBits / 8;
      int nextBit = this.bitOffset + nBits - (nBits / 8 << 3);
      if (nextBit > 7) {
         ++nextPos;
         nextBit -= 8;
      }

      // Each escape byte in the skipped range pushes the end one byte further.
      int pos = this.bytePos;
      while (++pos <= nextPos && nextPos < this.endPos) {
         if (this.isEscapeAt(pos)) {
            ++nextPos;
            pos += 2;
         }
      }

      return nextPos < this.endPos || nextPos == this.endPos && nextBit == 0;
   }

   public final boolean isEscapeAt(int pos) {
      return 2 <= pos && pos < this.endPos && this.data[pos] == 3 && this.data[pos - 2] == 0 && this.data[pos - 1] == 0;
   }

   public final void advanceBit() {
      ++this.bitOffset;
      if (this.bitOffset == 8) {
         this.bitOffset = 0;
         this.bytePos += this.isEscapeAt(this.bytePos + 1) ? 2 : 1;
      }

      this.validatePosition();
   }

   public final boolean hasMoreData() {
      int oldPos = this.bytePos;
      int oldBit = this.bitOffset;
      if (oldPos < this.endPos) {
         int remainingBits;
         // Counts zero bits up to the first 1; the cursor is restored afterwards, so the probe has
         // no lasting effect.
         for (remainingBits = 0; this.bytePos < this.endPos && !this.readBit(); ++remainingBits) {
         }

         boolean end = this.bytePos == this.endPos;
         this.bytePos = oldPos;
         this.bitOffset = oldBit;
         // A full code needs the zeros, the 1 and as many suffix bits again: 2 zeros need 5 bits.
         return !end && this.canSkip(remainingBits * 2 + 1);
      } else {
         return false;
      }
   }

   public final void skipBits(int bitCount) {
      int oldPos = this.bytePos;
      int nSkip = bitCount / 8;
      this.bytePos += nSkip;
      this.bitOffset = BitMath.combine(nSkip, 8, bitCount, this.bitOffset);
      if (this.bitOffset > 7) {
         ++this.bytePos;
         this.bitOffset -= 8;
      }

      for (int p = oldPos + 1; p <= this.bytePos; ++p) {
         if (this.isEscapeAt(p)) {
            ++this.bytePos;
            p += 2;
         }
      }

      this.validatePosition();
   }

   public final boolean readBit() {
      boolean returnValue = (this.data[this.bytePos] & 128 >> this.bitOffset) != 0;
      this.advanceBit();
      return returnValue;
   }

   /**
    * Example: at bit 5 reading 6 bits, bitOffset becomes 11, so the loop ORs in byte0 << 3; then
    * byte1 >> 5 supplies its top 3 bits, and the mask 0x3F keeps byte0's last 3 bits above them.
    * The loop tests > 8, so a read ending exactly on a byte edge leaves bitOffset at 8, and the
    * final step turns that into the next byte, stepping over an escape.
    */
   public final int readBits(int bitCount) {
      int returnValue = 0;

      int delta;
      this.bitOffset += bitCount;
      while (this.bitOffset > 8) {
         delta = this.isEscapeAt(this.bytePos + 1) ? 2 : 1;
         this.bitOffset -= 8;
         returnValue |= (this.data[this.bytePos] & 0xff) << this.bitOffset;
         this.bytePos += delta;
      }

      delta = 8 - this.bitOffset;
      returnValue |= (this.data[this.bytePos] & 0xff) >> delta;
      returnValue &= -1 >>> 32 - bitCount;
      if (this.bitOffset == 8) {
         this.bitOffset = 0;
         this.bytePos += this.isEscapeAt(this.bytePos + 1) ? 2 : 1;
      }

      this.validatePosition();
      return returnValue;
   }

   public final int readUnsignedExpGolomb() {
      int numZeroes;
      for(numZeroes = 0; !this.readBit(); ++numZeroes) {
      }

      // The value is 2^n - 1 plus the next n bits: 00101 gives n = 2 and suffix 1, so the result
      // is 4.
      return (1 << numZeroes) - 1 + (numZeroes > 0 ? this.readBits(numZeroes) : 0);
   }

   public final int readSignedExpGolomb() {
      int codeNum = this.readUnsignedExpGolomb();
      // Odd codes map to positive values and even codes to negative ones: 1, 2, 3, 4 give 1, -1,
      // 2, -2, and 0 gives 0.
      int sign = codeNum % 2 == 0 ? -1 : 1;
      return sign * ((codeNum + 1) / 2);
   }
}
