/*
 * Delivers one renderer event to the player's analytics collector when run. Each constructor
 * stores the dispatcher and a kind fixed by its signature, except the (owner, value, kind) form,
 * which takes the kind from the caller. run() switches on that kind, and every branch follows the
 * same path: read the dispatcher's listener, cast it to PlayerCore.ComponentListener, take its
 * outer PlayerCore, cast that player's analyticsCollector to PlaybackAnalyticsCollector, then call
 * sendEvent with the current event time, an event id and a payload object.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Chooses the branch in run(): 5, 6, 8 and 9 come from the typed constructors, the rest from
     * the explicit-kind constructor; any value outside 0–8 reaches the default branch.
     */
    public final int kind;
    public final RendererEventDispatcher owner;

    /**
     * Fixed kind 9 lands in run()'s default branch, which sends event id 1011 with
     * AnalyticsEvent(28).
     */
    public DispatchRunnable2(RendererEventDispatcher owner, int value, long first, long second) {
        this.kind = 9;
        this.owner = owner;
    }

    /**
     * Fixed kind 8; run() sends event id 1010 with AnalyticsEvent(4).
     */
    public DispatchRunnable2(RendererEventDispatcher owner, long value) {
        this.kind = 8;
        this.owner = owner;
    }

    /**
     * Fixed kind 5; run() sends event id 1009 with AnalyticsEvent(20).
     */
    public DispatchRunnable2(RendererEventDispatcher owner, androidx.media3.common.b format, DecoderReuseInfo reuseInfo) {
        this.kind = 5;
        this.owner = owner;
    }

    /**
     * The only way to get kinds 0–4 and 7; passing 5, 6 or 8 here gives the same run() behaviour
     * as the typed constructors.
     */
    public DispatchRunnable2(RendererEventDispatcher owner, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Fixed kind 6; run() sends event id 1008 with AnalyticsEvent(6).
     */
    public DispatchRunnable2(RendererEventDispatcher owner, String name, long first, long second) {
        this.kind = 6;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The casts assume the listener is a PlayerCore.ComponentListener and the collector a
        // PlaybackAnalyticsCollector; any other type throws ClassCastException on the thread
        // running this task, and no event is sent.
        switch (this.kind) {
        case 0: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlayerCore player = ((PlayerCore.ComponentListener) listener).outer;
            int marker = PlayerCore.initMarker;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) player.analyticsCollector;
            // The event time is read immediately before sending, so it reflects when the task
            // runs, not when it was constructed.
            collector.sendEvent(collector.currentEventTime(), 1007, new ListenerCallback(24));
            return;
        }
        // Kinds 1 and 2 both use SecondaryAnalyticsEvent, differing only in its argument (0 or 1)
        // and in the event id (1031 or 1032).
        case 1: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1031, new SecondaryAnalyticsEvent(0));
            return;
        }
        case 2: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1032, new SecondaryAnalyticsEvent(1));
            return;
        }
        case 3: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1029, new AnalyticsEvent(22));
            return;
        }
        case 4: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1014, new AnalyticsEvent(26));
            return;
        }
        case 5: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlayerCore player = ((PlayerCore.ComponentListener) listener).outer;
            int marker = PlayerCore.initMarker;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) player.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1009, new AnalyticsEvent(20));
            return;
        }
        case 6: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1008, new AnalyticsEvent(6));
            return;
        }
        // Like kind 0, this branch sends a ListenerCallback payload rather than an AnalyticsEvent.
        case 7: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1012, new ListenerCallback(26));
            return;
        }
        case 8: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1010, new AnalyticsEvent(4));
            return;
        }
        default: {
            RendererEventListener listener = this.owner.listener;
            int sdkLevel = Constants.sdkLevel;
            PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) ((PlayerCore.ComponentListener) listener).outer.analyticsCollector;
            collector.sendEvent(collector.currentEventTime(), 1011, new AnalyticsEvent(28));
            return;
        }
        }
    }
}
