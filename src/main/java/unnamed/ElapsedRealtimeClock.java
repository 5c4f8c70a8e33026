/*
 * Reads SystemClock.elapsedRealtime: milliseconds since boot, counting deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedRealtimeClock {
   public final long getTime() {
      return SystemClock.elapsedRealtime();
   }
}
