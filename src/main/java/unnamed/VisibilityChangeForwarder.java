/*
 * Stateless listener that passes every visibility map unchanged to the interface's static a
 * method.
 */
package unnamed;

import com.yandex.div.core.DivVisibilityChangeListener;

import java.util.Map;

public final class VisibilityChangeForwarder implements DivVisibilityChangeListener {

  @Override
  public final void onViewsVisibilityChanged(Map viewVisibility) {
    DivVisibilityChangeListener.a(viewVisibility);
  }
}
