/*
 * Fans media-load events out to registered listeners. Methods given raw fields first pack them
 * into a MediaLoadData. Then, for each ListenerHolder, the method wraps the listener and payload
 * in a runnable and gives it, with the holder's Handler, to Constants.postOrRun. Every dispatcher
 * made through withParameters shares the same CopyOnWriteArrayList. A listener added through one
 * dispatcher is therefore seen by all of them. Each loop runs over a snapshot that changes made
 * during dispatch do not alter.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaEventDispatcher {
    /**
     * Shared by reference with every dispatcher derived through withParameters.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    /**
     * Starts with an empty list, window index 0 and a null period id. notifyUpstreamDiscarded
     * throws on an instance built this way.
     */
    public MediaEventDispatcher() {
        this(new CopyOnWriteArrayList<ListenerHolder>(), 0, null);
    }

    public final void dispatchDownstreamFormatChanged(MediaLoadData mediaLoadData) {
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            // DispatchRunnable receives kind 1, which marks a downstream-format change.
            Constants.postOrRun(listenerHolder.handler, new DispatchRunnable(this, listenerHolder.listener, mediaLoadData, 1));
        }
    }

    /**
     * Only j and j2 are converted, through Constants.usToMs. The other fields go into
     * MediaLoadData as given.
     */
    public final void loadCompleted(LoadEventInfo loadEventInfo, int i, int i2, Format format, int i3, Object obj, long j, long j2) {
        notifyLoadCompleted(loadEventInfo, new MediaLoadData(i, i2, format, i3, obj, Constants.usToMs(j), Constants.usToMs(j2)));
    }

    public final void notifyLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            // EventRunnable's last argument tells the events apart: 2 here for completion, 1 in
            // notifyLoadCanceled and 0 in notifyLoadStarted.
            Constants.postOrRun(listenerHolder.handler, new EventRunnable(this, listenerHolder.listener, loadEventInfo, mediaLoadData, 2));
        }
    }

    public final void loadCanceled(LoadEventInfo loadEventInfo, int i, int i2, Format format, int i3, Object obj, long j, long j2) {
        notifyLoadCanceled(loadEventInfo, new MediaLoadData(i, i2, format, i3, obj, Constants.usToMs(j), Constants.usToMs(j2)));
    }

    public final void notifyLoadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            Constants.postOrRun(listenerHolder.handler, new EventRunnable(this, listenerHolder.listener, loadEventInfo, mediaLoadData, 1));
        }
    }

    public final void loadError(LoadEventInfo loadEventInfo, int i, int i2, Format format, int i3, Object obj, long j, long j2, IOException iOException, boolean z) {
        notifyLoadError(loadEventInfo, new MediaLoadData(i, i2, format, i3, obj, Constants.usToMs(j), Constants.usToMs(j2)), iOException, z);
    }

    public final void loadErrorShort(LoadEventInfo loadEventInfo, int i, IOException iOException, boolean z) {
        // Fills everything except the data type with placeholders: -1 for i2, null format and obj,
        // 0 for i3, and Long.MIN_VALUE + 1 for both times.
        loadError(loadEventInfo, i, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, iOException, z);
    }

    public final void notifyLoadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            // ErrorRunnable also carries the exception and flag z, unchanged, to every listener.
            Constants.postOrRun(listenerHolder.handler, new ErrorRunnable(this, listenerHolder.listener, loadEventInfo, mediaLoadData, iOException, z, 2));
        }
    }

    public final void loadStarted(LoadEventInfo loadEventInfo, int i, int i2, Format format, int i3, Object obj, long j, long j2) {
        notifyLoadStarted(loadEventInfo, new MediaLoadData(i, i2, format, i3, obj, Constants.usToMs(j), Constants.usToMs(j2)));
    }

    public final void notifyLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            Constants.postOrRun(listenerHolder.handler, new EventRunnable(this, listenerHolder.listener, loadEventInfo, mediaLoadData, 0));
        }
    }

    public final void notifyUpstreamDiscarded(MediaLoadData mediaLoadData) {
        MediaPeriodId mediaPeriodId = this.mediaPeriodId;
        // getClass() throws NullPointerException when the period id is null, before any listener
        // is reached.
        mediaPeriodId.getClass();
        Iterator<ListenerHolder> it = this.listeners.iterator();
        while (it.hasNext()) {
            ListenerHolder listenerHolder = (ListenerHolder) it.next();
            // SwitchRunnable gets kind 10 and receives the period id along with the load data.
            Constants.postOrRun(listenerHolder.handler, new SwitchRunnable(10, this, listenerHolder.listener, mediaPeriodId, mediaLoadData));
        }
    }

    /**
     * Returns a new dispatcher over the same listener list, with the given window index and period
     * id. This instance stays unchanged.
     */
    public final MediaEventDispatcher withParameters(int i, MediaPeriodId mediaPeriodId) {
        return new MediaEventDispatcher(this.listeners, i, mediaPeriodId);
    }

    private MediaEventDispatcher(CopyOnWriteArrayList<ListenerHolder> copyOnWriteArrayList, int i, @Nullable MediaPeriodId mediaPeriodId) {
        this.listeners = copyOnWriteArrayList;
        this.windowIndex = i;
        this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * Pairs a listener with the Handler through which its events are delivered.
     */
    public static final class ListenerHolder {
        public final Handler handler;
        public final MediaEventSubscriber listener;

        public ListenerHolder(Handler handler, MediaEventSubscriber mediaEventSubscriber) {
            this.handler = handler;
            this.listener = mediaEventSubscriber;
        }
    }
}
