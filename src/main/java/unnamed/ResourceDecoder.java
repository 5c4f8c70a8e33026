package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Decodes resources.
 */
public interface ResourceDecoder {
  /**
   * Returns true if this decoder can decode the given source.
   */
  boolean canDecode(Object source);

  /** Decodes a resource of the given source. */
  ModelLoader.LoadData decode(Object source, int width, int height, Options options);
}
