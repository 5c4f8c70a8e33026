/*
 * Adapts the platform back-animation callback onto a BackCallback, wrapping each BackEvent in a
 * new BackEventInfo. Start, progress and cancel reach the callback only while the holder has a
 * target, but invoke always does.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

public class BackCallbackAdapter implements OnBackAnimationCallback {

  public final BackHandler.Holder holder;
  public final BackCallback callback;

  public BackCallbackAdapter(BackHandler.Holder holder, BackCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public final void onBackInvoked() {
    // Not gated on holder.target, so a final back is still delivered after the target is cleared.
    callback.onInvoked();
  }

  @Override
  public final void onBackStarted(BackEvent backEvent) {
    if (holder.target != null) {
      BackEventInfo backEventWrapper = new BackEventInfo(backEvent);
      callback.onStarted(backEventWrapper);
    }
  }

  @Override
  public final void onBackProgressed(BackEvent backEvent) {
    if (holder.target != null) {
      BackEventInfo backEventWrapper = new BackEventInfo(backEvent);
      callback.onProgressed(backEventWrapper);
    }
  }

  @Override
  public final void onBackCancelled() {
    if (holder.target != null) {
      callback.onCancelled();
    }
  }
}
