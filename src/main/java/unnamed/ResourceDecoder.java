package unnamed;

/**
 * Decodes resources.
 */
public interface ResourceDecoder {
  /**
   * Returns true if this decoder can decode the given source.
   */
  boolean canDecode(Object source);

  /** Decodes a resource of the given source. */
  DecodeResult decode(Object source, int width, int height, DecodeOptions options);
}
