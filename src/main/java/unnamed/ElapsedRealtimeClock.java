package unnamed;

import android.os.SystemClock;

/**
 * Milliseconds since boot, counting deep sleep and unaffected by wall-clock changes.
 */
public class ElapsedRealtimeClock implements TimeSource {
   @Override
   public final long getTime() {
      return SystemClock.elapsedRealtime();
   }
}
