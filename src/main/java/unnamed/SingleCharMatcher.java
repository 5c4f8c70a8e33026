package unnamed;

public final class SingleCharMatcher extends c04 {

   public final char target;

   public SingleCharMatcher(char match) {
      this.target = match;
   }

   @Override
   public final boolean a(char match) {
      return match == this.target;
   }

   @Override
   public final String toString() {
      // Writes the character as a \\uXXXX escape.
      char[] chars = new char[]{'\\', 'u', 0, 0, 0, 0};
      int value = this.target;
      // Takes the low four hex digits, right to left; for example, 'A' (65) gives 0041.
      for (int i = 0; i < 4; i++) {
         chars[5 - i] = "0123456789ABCDEF".charAt(value & 0xf);
         value >>= 4;
      }
      return StringConcat.concat("CharMatcher.is('", String.copyValueOf(chars, 0, 6), "')");
   }
}
