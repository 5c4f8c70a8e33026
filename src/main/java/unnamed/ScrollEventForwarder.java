/*
 * Receives engagement-signal callbacks and reposts each to the main looper as a task carrying the
 * listener, the value, the bundle and an event code.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ScrollEventForwarder extends EngagementSignalsStub {
    public final EngagementListener listener;
    public static final int noFlags = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The request argument is not stored; only the listener is kept.
     */
    public ScrollEventForwarder(ServiceRequest request, EngagementListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSessionEnded(boolean success, Bundle bundle) {
        // Codes 0, 1 and 2 tag session end, vertical scroll and greatest scroll percentage, so
        // each posted task knows its event.
        this.mainHandler.post(new BooleanEventTask(this.listener, success, bundle, 0));
    }

    @Override
    public final void onVerticalScrollEvent(boolean withVReparenting, Bundle bundle) {
        this.mainHandler.post(new BooleanEventTask(this.listener, withVReparenting, bundle, 1));
    }

    @Override
    public final void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle bundle) {
        this.mainHandler.post(new IntEventTask(this.listener, scrollPercentage, bundle, 2));
    }
}
