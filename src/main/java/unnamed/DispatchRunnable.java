/*
 * Bundles a deferred callback as a Runnable. The constructor stores three untyped payloads and an
 * integer code, and run casts the payloads to the types the chosen case needs, then performs
 * exactly one dispatch before returning. Most cases forward to a static helper of a media player
 * event dispatcher or of an ad or tracking component. Three cases carry their own logic:
 * rebuilding a media period queue, finishing a background work item and notifying its listeners,
 * and deciding whether an update dialog may be shown. The creator must pair each code with
 * payloads of matching types, since nothing checks them until run casts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;

import com.applovin.sdk.AppLovinPostbackListener;
import com.explorestack.iab.mraid.MraidPlacementType;
import com.google.common.util.concurrent.ListenableFuture;
import com.inmobi.media.N1;
import com.inmobi.media.Nb;
import com.inmobi.media.T1;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.cynodor.app.MainActivity;
import com.cynodor.app.dtos.UpdateVersionInfo;
import com.cynodor.app.dtos.VideoData;
import com.cynodor.app.ui.player.VideoPlayerActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the case in run; codes 0 to 28 have their own branches, and any other value, negative
     * or larger, reaches the default.
     */
    public final int OldCode;
    /**
     * The payloads have no fixed meaning; each case casts source, callback and data to its own
     * types, and case 12 passes them to its helper in a different order.
     */
    public final Object source;
    public final Object callback;
    public final Object data;

    public DispatchRunnable(Object source, Object callback, Object data, int type) {
        this.OldCode = type;
        this.source = source;
        this.callback = callback;
        this.data = data;

    }

    @Override
    public final void run() {
        switch (this.OldCode) {
            case 0:
                // Case 0 refreshes the collector's period tracker from a newly built queue, then
                // brings its timelines up to date with the player.
                AdsRangeUpdater updater = (AdsRangeUpdater) this.source;
                SnapshotList.Builder builder = (SnapshotList.Builder) this.callback;
                PeriodId readingPeriod = (PeriodId) this.data;
                EventCollector collector = (EventCollector) updater.listener;
                ItemSequence queue = builder.build();
                EventCollector.PeriodTracker tracker = collector.periodTracker;
                PlayerHandle player = collector.player;
                // Both checks run before any tracker field is written, so a null player or tracker
                // throws without leaving a half-updated queue.
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                tracker.queue = SnapshotList.copyOf(queue);
                // With an empty queue, the playing and reading periods keep their previous values,
                // and readingPeriod is required to be non-null only when the queue has entries.
                if (!queue.isEmpty()) {
                    tracker.playing = (PeriodId) queue.get(0);
                    Objects.requireNonNull(readingPeriod);
                    tracker.reading = readingPeriod;
                }
                // A current period is resolved from the player, queue, playing period and period
                // info only while none is set, so an existing current period survives later queue
                // rebuilds.
                if (tracker.current == null) {
                    tracker.current = EventCollector.PeriodTracker.resolveCurrent(player, tracker.queue, tracker.playing, tracker.periodInfo);
                }
                // Timelines are refreshed last, after the queue and the playing, reading and
                // current periods are settled, so the update sees the new queue.
                tracker.updateTimelines(((PlayerBase) player).getCurrentTimeline());
                return;
            case 1:
                ListenerEntries listenerEntries = (ListenerEntries) this.source;
                screenFlashEvent screenflashevent = (screenFlashEvent) this.callback;
                mimicModeEvent mimicmodeevent = (mimicModeEvent) this.data;
                // Forwards the event together with the window index and media period id held by
                // the listener entries.
                screenflashevent.onEvent(listenerEntries.windowIndex, listenerEntries.mediaPeriodId, mimicmodeevent);
                return;
            case 2:
                // Cases 2 and 3 perform the same load-data dispatch for two parallel sets of media
                // listener types that live in different packages.
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.source, (MediaSourceEventListener) this.callback, (MediaLoadData) this.data);
                return;
            case 3:
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher.e((com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher) this.source, (com.google.android.exoplayer2.source.MediaSourceEventListener) this.callback, (com.google.android.exoplayer2.source.MediaLoadData) this.data);
                return;
            case 4:
                ForwardingSource.Listener forwardingListener = (ForwardingSource.Listener) this.source;
                Pair pair = (Pair) this.callback;
                // The pair's first value is the Integer window index and its second is the period
                // id; a null first value throws NullPointerException on unboxing.
                Exception error = (Exception) this.data;
                ((EventCollector) forwardingListener.outer.listener).reportError(((Integer) pair.first).intValue(), (PeriodId) pair.second, error);
                return;
            case 5:
                InMobiUnifiedIdInterface inMobiUnifiedIdInterface = (InMobiUnifiedIdInterface) this.source;
                JSONObject payload = (JSONObject) this.callback;
                // Passes the listener, the JSON payload and the error to a static helper of the
                // unified-id component.
                Nb.b(inMobiUnifiedIdInterface, payload, (Error) this.data);
                return;
            case 6:
                // The worker result comes from the future; get blocks until the result is
                // available, and its Boolean value becomes the reschedule flag reported to
                // listeners.
                Future future = (ListenableFuture) this.callback;
                TaskProcessor processor = (TaskProcessor) this.source;
                TaskWorker worker = (TaskWorker) this.data;
                String tag = TaskProcessor.TAG;
                boolean reschedule = true;
                try {
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    // a failed or interrupted worker keeps the default of rescheduling
                }
                // Removal and notification share one critical section on the processor lock, so a
                // thread that takes the same lock never sees the worker gone before listeners are
                // told.
                synchronized (processor.lock) {
                    // The work id is read from the worker's spec and keys the processor's worker
                    // registry.
                    TaskId taskId = SpecIds.idOf(worker.spec);
                    String workId = taskId.id;
                    // Removal happens only if the id still maps to this exact worker instance, so
                    // a newer worker registered under the same id stays in place.
                    if (processor.getWorker(workId) == worker) {
                        processor.removeWorker(workId);
                    }
                    Logger.getInstance().logDebug(TaskProcessor.TAG, processor.getClass().getSimpleName() + " " + workId + " executed; reschedule = " + reschedule);
                    // Each listener receives the task id and the reschedule flag, whether or not
                    // the registry entry was removed.
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) processor.listeners) {
                        listener.onExecuted(taskId, reschedule);
                    }
                }
                return;
            case 7:
                // Reports the initialization error and its message string to the listener through
                // a static helper.
                SdkProperties.a((IUnityAdsInitializationListener) this.source, (UnityAds.UnityAdsInitializationError) this.callback, (String) this.data);
                return;
            case 8:
                // Cases 8 and 9 hand an ad state map and a new timeline to the server-side ad
                // insertion source, once for each parallel package.
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.source, (AdStateMap) this.callback, (Timeline) this.data);
                return;
            case 9:
                com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource.a((com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource) this.source, (AdStateMap) this.callback, (com.google.android.exoplayer2.Timeline) this.data);
                return;
            case 10:
                // Hands both components and a Handler to a static helper.
                T1.a((N1) this.source, (T1) this.callback, (Handler) this.data);
                return;
            case 11:
                // Case 11 decides whether to offer an app update: helper supplies the context,
                // result is the outcome of the check, and activity hosts the dialog.
                InstallPermissionHelper helper = (InstallPermissionHelper) this.source;
                UpdateState result = (UpdateState) this.callback;
                MainActivity activity = (MainActivity) this.data;
                // Text used in the version logs when the update info is null.
                String fallback = "null";
                Log.d("UpdateManager",
                        "Check completado, result: ".concat(result != null ? result.getClass().getSimpleName() : "null"));
                Log.d("UpdateManager",
                        "handleResult() recibido: ".concat(result != null ? result.getClass().getSimpleName() : "null"));
                // Each early outcome only logs: a null result, an install-source result and a
                // no-update result all end here without showing anything.
                if (result == null) {
                    Log.w("UpdateManager", "result es null, saliendo");
                } else if (result instanceof UpdateState.FromPlayStore) {
                    Log.i("UpdateManager", "INSTALADA DESDE PLAY STORE - omitiendo actualizador");
                } else if (result instanceof UpdateState.NoUpdate) {
                    Log.d("UpdateManager", "SIN ACTUALIZACI\u00d3N disponible");
                } else {
                    UpdateVersionInfo info;
                    // Optional and forced results supply the update info, but only the optional
                    // branch applies the once-per-day dismissal check.
                    if (result instanceof UpdateState.OptionalUpdate) {
                        // Today's date, formatted as yyyyMMdd in the US locale, is compared with
                        // the dismissed_day string from the update_prefs preferences; the fixed
                        // locale keeps the digits comparable across device languages.
                        Context context = helper.context;
                        // an optional update dismissed today is not offered again until tomorrow
                        if (new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                                .equals(context.getSharedPreferences("update_prefs", 0).getString("dismissed_day", ""))) {
                            // Returns from run at once, skipping the info checks and the dialog
                            // steps below.
                            Log.d("UpdateManager", "Actualizaci\u00f3n opcional ya descartada hoy \u2014 omitiendo");
                            return;
                        }
                        info = ((UpdateState.OptionalUpdate) result).info;
                        Log.d("UpdateManager",
                                new StringBuilder("ACTUALIZACI\u00d3N DISPONIBLE - version: ")
                                        .append(info != null ? info.getVersionName() : fallback).toString());
                    } else if (result instanceof UpdateState.ForcedUpdate) {
                        // A forced update is never filtered by the dismissal date, so it reaches
                        // the dialog checks even if an optional one was dismissed today.
                        info = ((UpdateState.ForcedUpdate) result).info;
                        Log.w("UpdateManager",
                                new StringBuilder("ACTUALIZACI\u00d3N OBLIGATORIA - version: ")
                                        .append(info != null ? info.getVersionName() : fallback).toString());
                    } else {
                        // Any other subclass of the update state yields no info and is stopped by
                        // the null-info check below.
                        info = null;
                    }
                    if (info == null) {
                        Log.e("UpdateManager", "info es null, saliendo");
                    } else if (activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog") != null) {
                        Log.w("UpdateManager", "Di\u00e1logo ya visible, omitiendo");
                    } else if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved()) {
                        Log.i("UpdateManager",
                                "Mostrando di\u00e1logo de actualizaci\u00f3n - version: " + info.getVersionName()
                                        + ", force: " + info.isForceUpdate());
                        UpdateDialog dialog = new UpdateDialog();
                        // The version name, changelog, download URL, SHA-256 value and force flag
                        // reach the dialog only through these argument keys, so renaming a key
                        // here requires the same change wherever the dialog reads it.
                        Bundle bundle = new Bundle();
                        bundle.putString("versionName", info.getVersionName());
                        bundle.putString("changelog", info.getChangelog());
                        bundle.putString("apkUrl", info.getApkUrl());
                        bundle.putString("sha256", info.getSha256());
                        bundle.putBoolean("forceUpdate", info.isForceUpdate());
                        dialog.setArguments(bundle);
                        // Shows the dialog under the same tag that the duplicate check above
                        // searches for.
                        dialog.show(activity.getSupportFragmentManager(), "UpdateDialog");
                    } else {
                        Log.w("UpdateManager", "Activity no apta para mostrar di\u00e1logo \u2014 omitiendo");
                    }
                }

                return;
            case 12:
                // Unlike the other cases, callback goes first here as the video data, followed by
                // the activity from source and the string from data.
                VideoPlayerActivity.onVideoDataReceived(
                        (VideoData) this.callback,
                        (VideoPlayerActivity) this.source,
                        (String) this.data
                );
                return;
            case 13:
                // Cases 13 and 14 report a decoder format change with its reuse evaluation, once
                // for each parallel package of video listener types.
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.source, (Format) this.callback, (DecoderReuseEvaluation) this.data);
                return;
            case 14:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.i((com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher) this.source, (com.google.android.exoplayer2.Format) this.callback, (com.google.android.exoplayer2.decoder.DecoderReuseEvaluation) this.data);
                return;
            case 15:
                // Hands the web view, a string and a value callback to a static helper.
                WebView.a((WebView) this.source, (String) this.callback, (ValueCallback) this.data);
                return;
            case 16:
                // Cases 16 to 28 each cast the payloads to one component's types and forward them
                // unchanged; case 21 calls an instance method on the source instead of a static
                // helper.
                io.bidmachine.rendering.internal.adform.html.a.d((io.bidmachine.rendering.internal.adform.html.a) this.source, (MraidPlacementType) this.callback, (String) this.data);
                return;
            case 17:
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) this.source, (String) this.callback, (String) this.data);
                return;
            case 18:
                com.startapp.sdk.internal.a0.a((Context) this.source, (AdEventListener) this.callback, (Ad) this.data);
                return;
            case 19:
                com.yandex.mobile.ads.impl.ag.a.b((com.yandex.mobile.ads.impl.ag.a) this.source, (com.yandex.mobile.ads.impl.q80) this.callback, (com.yandex.mobile.ads.impl.hw) this.data);
                return;
            case 20:
                com.applovin.impl.sdk.network.b.f((com.applovin.impl.sdk.network.b) this.source, (com.applovin.impl.sdk.network.d) this.callback, (AppLovinPostbackListener) this.data);
                return;
            case 21:
                ((com.my.target.b3) this.source).c((com.my.target.e6) this.callback, (Context) this.data);
                return;
            case 22:
                com.applovin.impl.be.a.e((com.applovin.impl.be.a) this.source, (com.applovin.impl.be) this.callback, (com.applovin.impl.td) this.data);
                return;
            case 23:
                com.applovin.impl.sdk.c.a((com.applovin.impl.sdk.c) this.source, (com.applovin.impl.sdk.ad.b) this.callback, (com.applovin.impl.sdk.c.b) this.data);
                return;
            case 24:
                com.applovin.impl.c5.c((com.applovin.impl.c5) this.source, (List) this.callback, (AdLoadCallback) this.data);
                return;
            case 25:
                com.applovin.impl.c5.a((com.applovin.impl.c5) this.source, (com.applovin.impl.sdk.ad.b) this.callback, (AdLoadCallback) this.data);
                return;
            case 26:
                com.ironsource.ck.r((com.ironsource.ck) this.source, (LevelPlayAdError) this.callback, (LevelPlayAdInfo) this.data);
                return;
            case 27:
                com.ironsource.ck.b((com.ironsource.ck) this.source, (Activity) this.callback, (String) this.data);
                return;
            case 28:
                com.monetization.ads.mediation.banner.d.b((com.monetization.ads.mediation.banner.d) this.source, (View) this.callback, (com.monetization.ads.mediation.banner.d.a) this.data);
                return;
            default:
                // Reached by any code outside 0 to 28, whose payloads are then cast to this
                // helper's types.
                com.my.tracker.obfuscated.d.d((com.my.tracker.obfuscated.d) this.source, (Exception) this.callback, (List) this.data);
                return;
        }
    }
}
