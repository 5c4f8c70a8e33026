/*
 * Runs one deferred action chosen by the integer kind, applying it to the two objects held in
 * first and second. Callers build an instance through the three-argument constructor, or through
 * the update-check constructor that fixes the kind. They then hand it to whatever executes
 * Runnables, and run() casts first and second to the types its branch expects. The cases cover
 * REST calls, surface and video-player updates, serial task chaining, installing a downloaded
 * update, showing the update dialog, view tagging and work future cancellation. Any kind outside 0
 * to 13 falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cynodor.app.MainActivity;
import com.cynodor.app.network.api.RestService;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeferredCallback implements Runnable {
    /**
     * First operand of the chosen action; its required type depends on kind, and a mismatch fails
     * with ClassCastException when run() casts it.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the switch branch in run(); values 0 to 13 have their own case and every other value
     * takes the default branch.
     */
    public final int kind;

    /**
     * Update-result variant: kind is fixed to 9, so run() later inspects result and may show the
     * update dialog on mainActivity.
     */
    public DeferredCallback(UpdateManager updateManager, UpdateCheckResult result, MainActivity mainActivity) {

        kind = 9;
        this.first = result;
        this.second = mainActivity;
    }

    public void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                RestService.registerVisit((RestService) this.first, (UUID) this.second);
                break;
            }
            case 1: {
                RestService.runUpdateUserGallery((RestService) this.first, (UserGalleryUpdate) this.second);
                break;
            }
            case 2: {
                ShowOperationState.b((ShowOperationState) this.first, (String) this.second);
                break;
            }
            case 3: {
                ShowOperationState.d((ShowOperationState) this.first, (UnityAds.UnityAdsShowCompletionState) this.second);
                break;
            }
            case 4: {
                androidx.fragment.app.z controller = (androidx.fragment.app.z) this.first;
                androidx.fragment.app.z.b operation = (androidx.fragment.app.z.b) this.second;
                androidx.fragment.app.z.a companion = androidx.fragment.app.z.f;
                controller.b_3.remove(operation);
                controller.c_3.remove(operation);
                break;
            }
            case 5: {
                SurfaceTextureHost host = (SurfaceTextureHost) this.first;
                SurfaceTexture newTexture = (SurfaceTexture) this.second;
                // Swaps in a new Surface built on the incoming texture and points every registered
                // listener's player at it. Only afterwards are the old texture and surface
                // released, so no player is left rendering into a released surface.
                SurfaceTexture oldTexture = host.surfaceTexture;
                Surface oldSurface = host.surface;
                Surface newSurface = new Surface(newTexture);
                host.surfaceTexture = newTexture;
                host.surface = newSurface;
                // listeners is a CopyOnWriteArrayList, so the loop walks a snapshot and a listener
                // added or removed meanwhile does not break iteration.
                for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) host.listeners) {
                    PlayerImpl player = ((PlayerImpl.ComponentListener) listener).outer;
                    int marker = PlayerImpl.classInitMarker;
                    player.setVideoOutput(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            case 6: {
                ListenerRecord record = (ListenerRecord) this.first;
                EventPayload payload = (EventPayload) this.second;
                ((ListenerCallback)record.listener).onEvent(payload, 3);
                break;
            }
            case 7: {
                Runnable task = (Runnable) this.first;
                SerialExecutor executor = (SerialExecutor) this.second;
                // The finally block calls scheduleNext even when the task throws, so one failing
                // task cannot stall the tasks queued behind it.
                try {
                    task.run();
                }
                finally {
                    executor.scheduleNext();
                }
                break;
            }
            case 8: {
                UpdateDialog dialog = (UpdateDialog) this.first;
                File file = (File) this.second;
                // Only proceeds while the dialog fragment is attached, since requireContext below
                // throws when it is not.
                if (dialog.isAdded()) {
                    Log.d("UpdateDialog", "Descarga completada, archivo: " + file);
                    if (file != null) {
                        Log.d("UpdateDialog", "Instalando APK...");
                        Context context = dialog.requireContext();
                        Log.d("UpdateDownloader", "=== installApk() ===");
                        Log.d("UpdateDownloader", "Archivo: " + file.getAbsolutePath());
                        Log.d("UpdateDownloader", "Existe: " + file.exists());
                        Log.d("UpdateDownloader", "Tama\u00f1o: " + file.length() + " bytes");
                        // The content URI authority is the package name plus ".fileprovider"; for
                        // package a.b it becomes a.b.fileprovider. getUriForFile sits outside the
                        // try, so an exception there propagates out of run().
                        String s = context.getPackageName() + ".fileprovider";
                        Uri uri = FileProvider.getUriForFile(context, s, file);
                        Log.d("UpdateDownloader", "Uri: " + uri);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(1);
                        intent.addFlags(0x10000000);
                        // A failed launch is only logged; execution continues to the dialog call
                        // below either way.
                        try {
                            context.startActivity(intent);
                            Log.d("UpdateDownloader", "Intent de instalaci\u00f3n lanzado");
                        }
                        catch(Exception exception) {
                            Log.e("UpdateDownloader", "Error al iniciar instalador: " + exception.getMessage(), exception);
                        }
                        dialog.f(true, false, false);
                    }
                    else {
                        Log.e("UpdateDialog", "Archivo de descarga es null");
                    }
                }
                break;
            }
            case 9: {
                UpdateCheckResult result = (UpdateCheckResult) this.first;
                MainActivity activity = (MainActivity) this.second;
                Log.d("UpdateManager", "Check completado, result: " + (result != null ? ((Class)result.getClass()).getSimpleName() : "null"));
                Log.d("UpdateManager", "handleResult() recibido: " + (result != null ? result.getClass().getSimpleName() : "null"));
                // Exits early for a null result, a Play Store install or no update. Only
                // UpdateAvailable and UpdateRequired supply info; any other result type leaves
                // info null and returns below.
                if (result == null) {
                    Log.w("UpdateManager", "result es null, saliendo");
                    return;
                }
                if (result instanceof UpdateCheckResult.InstalledFromPlayStore) {
                    Log.i("UpdateManager", "INSTALADA DESDE PLAY STORE - omitiendo actualizador");
                    return;
                }
                if (result instanceof UpdateCheckResult.NoUpdate) {
                    Log.d("UpdateManager", "SIN ACTUALIZACI\u00d3N disponible");
                    return;
                }
                UpdateInfo info = null;
                if (result instanceof UpdateCheckResult.UpdateAvailable) {
                    info = ((UpdateCheckResult.UpdateAvailable)result).info;
                    Log.d("UpdateManager", "ACTUALIZACI\u00d3N DISPONIBLE - version: " + (info != null ? info.getVersionName() : "null"));
                }
                else if (result instanceof UpdateCheckResult.UpdateRequired) {
                    info = ((UpdateCheckResult.UpdateRequired)result).info;
                    Log.w("UpdateManager", "ACTUALIZACI\u00d3N OBLIGATORIA - version: " + (info != null ? info.getVersionName() : "null"));
                }
                if (info == null) {
                    Log.e("UpdateManager", "info es null, saliendo");
                    return;
                }
                // A fragment already registered under this tag means the dialog is showing, so a
                // repeated check does not stack a duplicate.
                if (activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog") != null) {
                    Log.w("UpdateManager", "Di\u00e1logo ya visible, omitiendo");
                    return;
                }
                Log.i("UpdateManager", "Mostrando di\u00e1logo de actualizaci\u00f3n - version: " + info.getVersionName() + ", force: " + info.isForceUpdate());
                UpdateDialog dialog = new UpdateDialog();
                // The dialog receives its data as fragment arguments under fixed keys; forceUpdate
                // carries whether the update is mandatory. Arguments in a Bundle are kept when the
                // fragment is recreated.
                Bundle bundle = new Bundle();
                bundle.putString("versionName", info.getVersionName());
                bundle.putString("changelog", info.getChangelog());
                bundle.putString("apkUrl", info.getApkUrl());
                bundle.putString("sha256", info.getSha256());
                bundle.putBoolean("forceUpdate", info.isForceUpdate());
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager(), "UpdateDialog");
                break;
            }
            case 10: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                VideoEventListener listener = dispatcher.listener;
                int sdkInt = PlatformUtil.SDK_INT;
                PlayerImpl player = ((PlayerImpl.ComponentListener)listener).outer;
                // The size is stored on the player before listeners are notified, so a listener
                // that reads the player's size sees the new value.
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
                break;
            }
            case 11: {
                VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.first;
                DecoderCounters counters = (DecoderCounters) this.second;
                synchronized(counters) {
                }
                VideoEventListener listener = dispatcher.listener;
                int sdkInt = PlatformUtil.SDK_INT;
                AnalyticsCollectorImpl collector = (AnalyticsCollectorImpl) ((PlayerImpl.ComponentListener)listener).outer.analyticsCollector;
                // Builds the event time from the playing period tracked by the queue, then sends
                // the counters to the collector's listeners.
                EventTime eventTime = collector.generateEventTime(collector.queueTracker.playingPeriod);
                collector.sendEvent(eventTime, 1020, new MultiplexCallback(eventTime, counters, 2));
                break;
            }
            case 12: {
                ViewTagUpdater tagUpdater = (ViewTagUpdater) this.first;
                View[] views = (View[]) this.second;
                // A tag id of -1 disables that step. Otherwise each view first gets the current
                // System.nanoTime under the first id, and then the second id is cleared to null.
                if(tagUpdater.timestampTagId != -1) {
                    for(View view: views) {
                        view.setTag(tagUpdater.timestampTagId, System.nanoTime());
                    }
                }
                if(tagUpdater.clearedTagId != -1) {
                    for(View view: views) {
                        view.setTag(tagUpdater.clearedTagId, null);
                    }
                }
                break;
            }
            case 13: {
                ForegroundWorkRunnable runnable = (ForegroundWorkRunnable) this.first;
                SettableFuture future = (SettableFuture) this.second;
                // If the runnable's own future was already cancelled, the given future is
                // cancelled instead of starting the work. Otherwise the given future is linked to
                // the one returned by startWork, so it completes when the work does.
                if(!(runnable.future.value instanceof AbstractFuture.Cancellation)) {
                    future.setFuture(runnable.listenableWorker.startWork());
                }
                else {
                    future.cancel(true);
                }
                break;
            }
            default: {
                // Reached for every kind other than 0 to 13; it cancels the pending future only
                // when the wrapper's result future holds a cancellation and does nothing
                // otherwise.
                WorkerWrapper wrapper = (WorkerWrapper) this.first;
                CancellableFuture pending = (CancellableFuture) this.second;
                if((wrapper.resultFuture.value instanceof AbstractFuture.Cancellation)) {
                    pending.cancel(true);
                }
            }
        }
    }

    /**
     * General constructor; kind sits between the two operands, e.g. new DeferredCallback(task, 7,
     * executor) runs task and then scheduleNext on executor.
     */
    public DeferredCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
