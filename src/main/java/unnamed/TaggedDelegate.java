/*
 * Gathers many single-method callback interfaces into one class that holds an integer kind and a
 * target object, both fixed by a constructor. Each callback casts the target, and sometimes its
 * argument, to the type it expects and forwards the call, so a wrong pairing shows up as a
 * ClassCastException only when the callback runs. In apply, invoke, timeUsToTargetTime and
 * useCustomButtonUpdated, the kind picks the branch, and any unmatched value goes to a default.
 * One method instead posts gzip-compressed JSON over HTTP and reduces the outcome to a status, a
 * redirect and a wait time.
 */
package unnamed;

import android.app.usage.UsageStatsManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Metadata;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.renlarix.sdk.AdController;
import com.renlarix.sdk.AdLifecycleEvent;
import com.renlarix.sdk.AdLifecycleEventListener;
import com.renlarix.sdk.ExtendedAdType;
import com.my.target.ads.BaseInterstitialAd;
import com.cynodor.app.dtos.Item;
import com.cynodor.app.ui.busqueda.BusquedaFragment;
import com.cynodor.app.ui.busqueda.ResultadoAdapter;
import com.yandex.div.core.DivPreloader;
import com.yandex.div.core.view2.DivImagePreloader;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.C2;
import io.bidmachine.AdRequest;
import io.bidmachine.Executable;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The interface method being called decides which cast applies, so whoever builds an instance must
 * choose kind and target together.
 */
public final class TaggedDelegate implements AdLifecycleEventListener, LazyValue, ValueFunction, ApsAsyncUtil.ApsExecutionListener, DTBMRAIDCloseButtonListener, com.my.target.l.b, ResultadoAdapter.OnItemClick, FunctionWithThrowable, BufferOwner, ProtoMessageLite, EventSink, Executable, DivPreloader.Callback, RequirementsWatcher.Listener, com.google.android.exoplayer2.scheduler.RequirementsWatcher.Listener, StateListener, ValueConverter, BinarySearchSeeker.SeekTimestampConverter, io.bidmachine.media3.extractor.BinarySearchSeeker.SeekTimestampConverter, TimeConverter {
    /** Selects which operation the callbacks perform on the delegate. */
    public final int kind;
    /**
     * Its runtime type must match the cast in the callback that will run; for switched methods,
     * that is the cast in the branch that kind selects.
     */
    public final Object delegate;

    /**
     * Keeps only loadData and fixes the kind at 12, the invoke branch that records the load's data
     * type; the other arguments are not stored.
     */
    public TaggedDelegate(AnalyticsEventTime eventTime, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled) {
        this.kind = 12;
        this.delegate = loadData;
    }

    /**
     * Narrows the first argument before forwarding; an argument of another runtime type throws
     * ClassCastException before the target is reached.
     */
    public @Override void a(com.my.target.t tVar, com.my.target.m mVar) {
        ((BaseInterstitialAd) this.delegate).a((com.my.target.q4) tVar, mVar);
    }
    /**
     * Kinds 2, 8, 20 and 28 have their own branches; every other kind falls to the default, which
     * needs the other fragmented MP4 extractor class as target.
     */
    public @Override Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                return AppLovinNativeAdImpl.y((NativeAdSource) this.delegate, (com.applovin.impl.tl) obj);
            case 8:
                return C2.c((io.appmetrica.analytics.impl.e2) this.delegate, (UsageStatsManager) obj);
            case 20:
                FunctionResult result = (FunctionResult) this.delegate;
                FunctionInput input = (FunctionInput) obj;
                return result;
            case 28:
                return ((FragmentedMp4Extractor) this.delegate).modifyTrack((Track) obj);
            default:
                return ((com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor) this.delegate).modifyTrack((com.google.android.exoplayer2.extractor.mp4.Track) obj);
        }
    }
    /**
     * Reduces the outcome to a Response holding a status code, an optional redirect URL and the
     * wait before the next request in milliseconds. A failure to connect gives a synthetic 500 and
     * a failure while writing the body a synthetic 400, both with wait 0; errors after the body is
     * sent propagate to the caller.
     */
    public CctTransportBackend.Response sendRequest(CctTransportBackend.Request request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.delegate;
        URL url = request.url;
        String tag = Logging.tag("CctTransportBackend");
        // Level 4 is Log.INFO; checking first avoids formatting the message when that level is
        // off.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 reach the caller along with their
        // Location below.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // Matches the gzip stream the body is written through; Accept-Encoding lets the reply be
        // gzip as well, which is checked when reading.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.apiKey;
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        try {
            // Getting the output stream opens the connection, so unknown-host and
            // refused-connection errors surface here.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    JsonDataEncoder dataEncoder = backend.dataEncoder;
                    RequestBody body = request.body;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    JsonEncoderSettings settings = dataEncoder.settings;
                    // add writes the body and finish closes the JSON; flush then pushes the
                    // buffered text into the gzip stream before that stream is closed.
                    JsonEncoderContext context = new JsonEncoderContext(writer, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
                    context.add(body);
                    context.finish();
                    context.jsonWriter.flush();
                } catch (Throwable th5) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                    throw th5;
                }
                // Closing the gzip stream writes its trailer; without it the body sent would be
                // truncated.
                gZIPOutputStream.close();
            } catch (Throwable th7) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th8) {
                        th7.addSuppressed(th8);
                    }
                }
                throw th7;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            int i2 = 500;
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with " + "500", e);
            return new CctTransportBackend.Response(i2, null, 0L);
        } catch (EncodingException | IOException e2) {
            int i3 = 400;
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with " + "400", e2);
            return new CctTransportBackend.Response(i3, null, 0L);
        }
        // The status is read outside the try, so an IOException from it propagates instead of
        // becoming a 400.
        int responseCode = httpURLConnection.getResponseCode();
        Integer valueOf = responseCode;
        {
            String tag2 = Logging.tag("CctTransportBackend");
            if (Log.isLoggable(tag2, 4)) {
                Log.i(tag2, String.format("Status Code: %d", valueOf));
            }
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only these three codes count as redirects. The Location value becomes the URL, and a
        // malformed value throws MalformedURLException. A 308 falls through to the next branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new CctTransportBackend.Response(responseCode, new URL(headerField), 0L);
        }
        // Any other non-200 code, such as 404, returns just the code without reading the body.
        if (responseCode != 200) {
            return new CctTransportBackend.Response(responseCode, null, 0L);
        }
        InputStream inputStream2 = httpURLConnection.getInputStream();
        CctTransportBackend.Response response;
        try {
            // Decompresses only when the reply's Content-Encoding is exactly gzip; otherwise the
            // raw stream is parsed.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream2) : inputStream2;
            try {
                long j = LogResponse.fromJson(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMillis;
                response = new CctTransportBackend.Response(responseCode, null, j);
            } catch (Throwable th) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th3) {
            // If parsing fails, the raw stream is closed and the error rethrown, so a bad body
            // propagates rather than becoming a status.
            if (inputStream2 != null) {
                try {
                    inputStream2.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        if (inputStream2 != null) {
            inputStream2.close();
        }
        return response;
    }
    public @Override void execute(Object obj) {
        ((RequestTokenPayload.Builder) this.delegate).setDeviceData((Device.Builder) obj);
    }

    public @Override void finish(boolean z) {
        DivImagePreloader.a((DivImagePreloader.Callback) this.delegate, z);
    }

    @Override
    public Object get() {
        return AdRequest.b((BMError) this.delegate);
    }

    public @Override void invoke(Object obj) {
        // Kinds 11 to 13 update a metrics listener and 21 to 23 notify a player listener; every
        // other kind passes the target as Metadata to onMetadata.
        switch (this.kind) {
            case 11:
                DecoderCounts decoderCounts = (DecoderCounts) this.delegate;
                MetricsListener metricsListener = (MetricsListener) ((AnalyticsCallback) obj);
                // Adds to running totals: a listener at 5 dropped frames that is given 2 dropped
                // buffers ends at 7.
                metricsListener.droppedFrames += decoderCounts.droppedBuffers;
                metricsListener.renderedFrames += decoderCounts.renderedBuffers;
                return;

            case 12:
                LoadData loadData = (LoadData) this.delegate;
                MetricsListener errorListener = (MetricsListener) ((AnalyticsCallback) obj);
                // getClass() throws NullPointerException here if the listener is null, before any
                // field is written.
                errorListener.getClass();
                errorListener.ioErrorType = loadData.dataType;
                return;
            case 13:
                // Replaces any earlier pending error rather than queuing it.
                PlayerError playerError = (PlayerError) this.delegate;
                ((MetricsListener) ((AnalyticsCallback) obj)).pendingError = playerError;
                return;
            case 21:
                PlayerListener playerListener = (PlayerListener) obj;
                int i = PlayerImpl.counter;
                playerListener.onMediaMetadataChanged((androidx.media3.common.c) this.delegate);
                return;
            case 22:
                CueList cues = (CueList) this.delegate;
                ((PlayerListener) obj).onCues(cues);
                return;
            case 23:
                // The metadata is read from the listener's enclosing player when this runs, not
                // when this instance was built.
                PlayerImpl.ComponentListener componentListener = (PlayerImpl.ComponentListener) this.delegate;
                ((PlayerListener) obj).onMediaMetadataChanged(componentListener.this$0.mediaMetadata);
                return;
            default:
                Metadata metadata = (Metadata) this.delegate;
                ((PlayerListener) obj).onMetadata(metadata);
                return;
        }
    }

    public @Override void onAdLifecycleEvent(AdLifecycleEvent adLifecycleEvent, ExtendedAdType extendedAdType, Map map) throws Throwable {
        ((AdController) this.delegate).onAdLifecycleEvent(adLifecycleEvent, extendedAdType, map);
    }
    public @Override void onClick(Item item) {
        BusquedaFragment.handleItemClick((BusquedaFragment) this.delegate, item);
    }

    public @Override void onExecutionCompleted(ApsResult apsResult, Object obj) {
        Aps.a((ApsInitializationListener) this.delegate, apsResult, (AdRegistration) obj);
    }

    /**
     * There are two overloads, one per watcher class, and each forwards to the download manager
     * class that matches its watcher.
     */
    public @Override void onRequirementsStateChanged(com.google.android.exoplayer2.scheduler.RequirementsWatcher requirementsWatcher, int i) {
        DownloadManager.b((DownloadManager) this.delegate, requirementsWatcher, i);
    }

    public @Override void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        io.bidmachine.media3.exoplayer.offline.DownloadManager.b((io.bidmachine.media3.exoplayer.offline.DownloadManager) this.delegate, requirementsWatcher, i);
    }

    /**
     * Acts only when a text view exists and its input type is 0, InputType.TYPE_NULL, so editable
     * fields are left alone.
     */
    public @Override void onTouchExplorationStateChanged(boolean z) {
        AnimatedView animatedView = (AnimatedView) this.delegate;
        TextView textView = animatedView.textView;
        if (textView != null) {
            if (textView.getInputType() != 0) {
                return;
            }
            View view = animatedView.iconView;
            // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO while touch exploration is on and 1 is
            // IMPORTANT_FOR_ACCESSIBILITY_YES when it is off, so the icon is hidden from
            // accessibility only while exploring.
            int i = 2;
            if (!z) {
                i = 1;
            }
            WeakHashMap weakHashMap = androidx.core.view.g.a_4;
            view.setImportantForAccessibility(i);
        }
    }

    /**
     * Kinds 25 and 26 ask the stream metadata for the sample number; the default computes it here.
     */
    public @Override long timeUsToTargetTime(long j) {
        switch (this.kind) {
            case 25:
                return ((FlacStreamMetadata) this.delegate).getSampleNumber(j);
            case 26:
                return ((io.bidmachine.media3.extractor.FlacStreamMetadata) this.delegate).getSampleNumber(j);
            default:
                FlacStreamInfo streamInfo = (FlacStreamInfo) this.delegate;
                // Multiplies microseconds by the sample rate and divides by one million, then
                // clamps to the last sample: 1,500,000 µs at 44100 Hz gives 66150, cut to 59999 if
                // only 60000 samples exist, and negative results clamp to 0.
                return MathUtils.constrainValue((j * streamInfo.sampleRate) / 1000000, 0L, streamInfo.totalSamples - 1);
        }
    }
    /**
     * Kind 4 notifies the interstitial activity; any other kind expects the MRAID handler as
     * target.
     */
    public @Override void useCustomButtonUpdated() {
        switch (this.kind) {
            case 4:
                ApsInterstitialActivity.a((ApsInterstitialActivity) this.delegate);
                return;
            default:
                ApsMraidHandler.e((ApsMraidHandler) this.delegate);
                return;
        }
    }



    public TaggedDelegate(AnalyticsEventTime eventTime, Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Stores kind and target as given, so the pairing must suit the callbacks that will run.
     */
    public TaggedDelegate(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }
}
