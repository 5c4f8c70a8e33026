/*
 * Loads a resource that may fail with IOException, and separately releases it through cleanup.
 */
package unnamed;

import java.io.IOException;

public interface ResourceLoader2 {

  Object load() throws IOException;

  void cleanup();
}
