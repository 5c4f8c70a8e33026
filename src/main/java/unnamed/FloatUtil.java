package unnamed;

public final class FloatUtil extends NumberUtilBase {

  private FloatUtil() {
  }

  /**
   * Returns a hash code for {@code value}; compatible with {@code Float.hashCode(float)}.
   */
  public static int hashFloat(float value) {
    // All NaN values hash alike because the float's bits are canonicalized before hashing.
    return Float.valueOf(value).hashCode();
  }
}
