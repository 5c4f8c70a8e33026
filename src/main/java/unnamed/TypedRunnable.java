/*
 * Packs many small deferred tasks into one Runnable. taskType selects a branch in run, and target
 * and argument are cast to whatever that branch expects, so a mismatched pair throws
 * ClassCastException when run executes. Many branches just forward the pair to a static helper;
 * the others update activity views, lists, observers or playback state directly. Each branch
 * returns right after its work, and any taskType outside 0 to 28 takes the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.View;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.mediation.MaxAd;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.common.util.concurrent.ListenableFuture;
import com.inmobi.media.N0;
import com.inmobi.media.S9;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.cynodor.app.MainActivity;
import com.cynodor.app.MainSideViewActivity;
import com.cynodor.app.VideoSideViewActivity;
import com.cynodor.app.database.entity.DescargaLocal;
import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.network.api.RestService;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import io.bidmachine.media3.common.SimpleBasePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

public final class TypedRunnable implements Runnable {
    public final Object argument;
    public final int taskType;
    public final Object target;

    public TypedRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only case 18 uses this, as its live flag; every other branch ignores it.
        boolean allMatch = false;
        switch (this.taskType) {
            // Cases 0, 5 to 8, 10 to 13, 15, 16, 20 to 26 and 28 only pass target and argument to
            // a static helper and add no logic of their own.
            case 0:
                LevelPlayNativeAd.e((LevelPlayNativeAd) this.target, (IronSourceError) this.argument);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                List<DescargaLocal> descargasLocales = (List<DescargaLocal>) this.argument;
                if (mainActivity.downloadsBadgeDot != null) {
                    // A null list counts as not downloading. The badge shows (0, View.VISIBLE)
                    // only if some entry's estado equals "descargando"; otherwise it is hidden
                    // with 8, View.GONE.
                    boolean isDownloading = descargasLocales != null && descargasLocales.stream()
                            .anyMatch(d -> "descargando".equals(d.getEstado()));
                    mainActivity.downloadsBadgeDot.setVisibility(isDownloading ? 0 : 8);
                }
                return;
            case 2:
                MainActivity mainActivity2 = (MainActivity) this.target;
                Integer numero = (Integer) this.argument;
                View view = mainActivity2.notificationBadgeDot;
                if (view != null) {
                    // Any count above zero shows the dot; zero or less hides it.
                    view.setVisibility(numero.intValue() > 0 ? 0 : 8);
                }
                return;
            case 3:
                MainSideViewActivity mainSideViewActivity = (MainSideViewActivity) this.target;
                List<MovieItem> peliculas = (List<MovieItem>) this.argument;
                ArrayList<MovieItem> arrayList = mainSideViewActivity.movies;
                // The old size is read before addAll so that it becomes the adapter's insert
                // position. With 20 movies and 10 new ones, positions 20 to 29 are reported.
                int size = arrayList.size();
                arrayList.addAll(peliculas);
                mainSideViewActivity.moviesAdapter.notifyItemRangeInserted(size, peliculas.size());
                // The progress bar is hidden and loading set false only after the new rows are
                // inserted and announced.
                mainSideViewActivity.progressBar.setVisibility(8);
                mainSideViewActivity.loading = false;
                return;
            case 4:
                MainSideViewActivity mainSideViewActivity2 = (MainSideViewActivity) this.target;
                MovieItem movie = (MovieItem) this.argument;
                // Opens the video screen, with the movie's identifier and title carried as the
                // "identifier" and "title" extras.
                Intent intent = new Intent(mainSideViewActivity2, VideoSideViewActivity.class);
                intent.putExtra("identifier", movie.getIdentifier());
                intent.putExtra("title", movie.getTitle());
                mainSideViewActivity2.startActivity(intent);
                return;
            case 5:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) this.target, (String) this.argument);
                return;
            case 6:
                MediationServiceImpl.d.a((MediationServiceImpl.d) this.target, (MaxAd) this.argument);
                return;
            case 7:
                RenlaRixOmniAd.e((RenlaRixOmniAd) this.target, (RenlaRixOmniAd.AdState) this.argument);
                return;
            case 8:
                RenlaRixRewardedAd.b((RenlaRixRewardedAd) this.target, (RenlaRixRewardedAd.Listener) this.argument);
                return;
            case 9:
                TrackerClient client = (TrackerClient) this.target;
                String[] tables = (String[]) this.argument;
                TableChangeTracker tracker = client.tracker;
                // The table names are copied before locking, so the observers receive an array
                // separate from the caller's.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                // Iterating under the observerMap monitor keeps any writer that also locks it from
                // changing the map mid-iteration.
                synchronized (tracker.observerMap) {
                    Iterator it = tracker.observerMap.iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        TableChangeTracker.Observer observer = (TableChangeTracker.Observer) entry.getKey();
                        TableChangeTracker.ObserverWrapper wrapper = (TableChangeTracker.ObserverWrapper) entry.getValue();
                        // The client's own observers are skipped.
                        if (!(observer instanceof TrackerClientObserver)) {
                            wrapper.notifyTables(tablesCopy);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            case 10:
                N0.a((Context) this.target, (N0) this.argument);
                return;
            case 11:
                NativeCrashReporter.a((NativeCrashReporter) this.target, (com.applovin.impl.sdk.g.b) this.argument);
                return;
            case 12:
                NetworkTypeObserver.a((NetworkTypeObserver) this.target, (NetworkTypeObserver.Listener) this.argument);
                return;
            case 13:
                io.bidmachine.media3.common.util.NetworkTypeObserver.a((io.bidmachine.media3.common.util.NetworkTypeObserver) this.target, (io.bidmachine.media3.common.util.NetworkTypeObserver.Listener) this.argument);
                return;
            case 14:
                ResultProvider provider = (ResultProvider) this.target;
                ((ResultConsumer) this.argument).accept(provider.getResult());
                return;
            case 15:
                OfflineLicenseHelper.d((OfflineLicenseHelper) this.target, (DrmEventDispatcher) this.argument);
                return;
            case 16:
                io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper.b((io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper) this.target, (DrmEventDispatcher) this.argument);
                return;
            case 17:
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkId workId = (WorkId) this.argument;
                // Under processor.lock, every execution listener is told about workId, with false
                // as the second argument.
                synchronized (processor.lock) {
                    Iterator<ExecutionListener> it2 = ((ArrayList<ExecutionListener>) processor.executionListeners).iterator();
                    while (it2.hasNext()) {
                        it2.next().onExecuted(workId, false);
                    }
                }
                return;
            case 18:
                ProgressivePeriod period = (ProgressivePeriod) this.target;
                SeekInfo info = (SeekInfo) this.argument;
                // A period with stream headers ignores the incoming info and uses an
                // UnseekableInfo whose duration is -9223372036854775807 (Long.MIN_VALUE + 1);
                // without headers, info is used as is.
                period.seekInfo = period.streamHeaders == null ? info : new UnseekableInfo(-9223372036854775807L);
                // When info reports that same value but period.durationUs holds another one, the
                // chosen seek info is wrapped in a DurationSeekInfo together with the period.
                if (info.getDurationUs() == -9223372036854775807L && period.durationUs != -9223372036854775807L) {
                    period.seekInfo = new DurationSeekInfo(period, period.seekInfo);
                }
                // durationUs is then taken from whichever seek info was chosen or wrapped.
                period.durationUs = period.seekInfo.getDurationUs();
                // The period is live only when its length is not known and info reports the
                // Long.MIN_VALUE + 1 duration. For example, lengthKnown false with that duration
                // gives isLive true and dataType 7; every other combination gives false and 1.
                if (!period.lengthKnown && info.getDurationUs() == -9223372036854775807L) {
                    allMatch = true;
                }
                period.isLive = allMatch;
                period.dataType = allMatch ? 7 : 1;
                ((ProgressiveSource) period.listener).onSourceInfoRefreshed(period.durationUs, info.isSeekable(), period.isLive);
                // maybeFinishPrepare runs only while the period is not yet prepared.
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    return;
                }
                return;
            case 19:
                ((FontResources.FontCallback) this.target).deliverFont((Typeface) this.argument);
                return;
            case 20:
                RestService.handleRequestId((RestService) this.target, (UUID) this.argument);
                return;
            case 21:
                RestService.applyGalleryAction((RestService) this.target, (AccionGalleryDto) this.argument);
                return;
            case 22:
                S9.a((S9) this.target, (String) this.argument);
                return;
            case 23:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                return;
            case 24:
                ShowOperationState.d((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.argument);
                return;
            case 25:
                SimpleBasePlayer.I((SimpleBasePlayer) this.target, (ListenableFuture) this.argument);
                return;
            case 26:
                com.google.android.exoplayer2.SimpleBasePlayer.n((com.google.android.exoplayer2.SimpleBasePlayer) this.target, (ListenableFuture) this.argument);
                return;
            case 27:
                androidx.fragment.app.w controller = (androidx.fragment.app.w) this.target;
                androidx.fragment.app.w.b operation = (androidx.fragment.app.w.b) this.argument;
                // The operation is taken out of both b_3 and c_3.
                controller.b_3.remove(operation);
                controller.c_3.remove(operation);
                return;
            case 28:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            // Every taskType other than 0 to 28, negatives included, lands here as a
            // SurfaceTexture task, like case 28 but on the other SphericalGLSurfaceView class.
            default:
                io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView.b((io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
        }
    }
}
