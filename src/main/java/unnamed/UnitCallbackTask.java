/*
 * Passes its origins to AbstractCallback and, on every update, offers kotlin Unit to the callback
 * without looking at the policies set.
 */
package unnamed;

import java.util.Set;

import kotlin.Unit;

public final class UnitCallbackTask extends AbstractCallback {

   public final ResultCallback callback;

   public UnitCallbackTask(String[] origins, ResultCallback callback) {
      super(origins);
      this.callback = callback;
   }

   @Override
   public final void onUpdate(Set policies) {
      this.callback.offer(Unit.INSTANCE);
   }
}
