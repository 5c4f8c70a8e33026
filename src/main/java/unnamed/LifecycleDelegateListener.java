/*
 * Implements OnDelegateCreatedListener through a constructor that takes a DeferredLifecycleHelper
 * and keeps nothing from it.
 */
package unnamed;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

public final class LifecycleDelegateListener implements OnDelegateCreatedListener {
  public LifecycleDelegateListener(DeferredLifecycleHelper deferredLifecycleHelper) {
  }
}
