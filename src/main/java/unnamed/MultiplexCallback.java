/*
 * One class stands in for many single-method callbacks: each instance stores a target and a type
 * code, and each interface method casts target to the class it expects. apply, get and invoke
 * switch on type to choose a behaviour, while the other methods ignore type and assume one kind of
 * target. Constructors either take the type from the caller or fix it at 4 or 5, which invoke
 * reads. A type that does not match the real class of target ends in a ClassCastException at the
 * cast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.gson.stream.JsonReader;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.ui.busqueda.BusquedaFragment;
import com.cynodor.app.ui.busqueda.ResultadoAdapter;
import com.cynodor.app.ui.galeria.FavoritoAdapter;
import com.cynodor.app.ui.galeria.GaleriaFragment;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Holds many small callbacks in one class; {@code type} selects the behaviour and
 * {@code target} holds the captured value.
 */
public final class MultiplexCallback implements
    ResultadoAdapter.OnItemClick,
    PositionConverter,
    EventInvoker,
    CodecScorer,
    ContentCommitHandler,
    ValueSupplier,
    ValueFunction,
    HubAction,
    FavoritoAdapter.OnFavoritoClick,
    ResponseFunction,
    TouchExplorationHandler,
    ListenerInvoker,
    CallbackInvoker,
    InstanceProvider,
    DeferredValue,
    ResultMapper {

    // ── Field ────────────────────────────────────────────
    public final int type;
    /**
     * The captured value; its expected class depends on type and on which method is called.
     */
    public final Object target;

    // ── Constructor ──────────────────────────────────────
    public MultiplexCallback(PlaybackEventTime pkg, Object target, int type) {
        // Only target and type are kept from the arguments.
        this.type = type;
        this.target = target;
    }

    public MultiplexCallback(PlaybackEventTime pkg, Object target, long unusedType) {
        // Fixes type 4, so invoke does nothing for this instance.
        this.type = 4;
        this.target = target;
    }

    public MultiplexCallback(PlaybackEventTime pkg, LoadEventDetails manager, MediaLoadDetails target, IOException e, boolean unused) {
        // Fixes type 5; invoke then copies the load data type into the listener's ioErrorType.
        this.type = 5;
        this.target = target;
    }

    public MultiplexCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Converts a position in microseconds to a sample index clamped to the stream.
    @Override
    public long timeToSampleIndex(long positionUs) {
        FlacStreamInfo media = (FlacStreamInfo) target;
        // Multiplying before dividing keeps precision. 500,000 µs at 44,100 Hz gives 22,050, which
        // is then clamped to between 0 and totalSamples - 1.
        return PlayerUtil.constrainValue(positionUs * media.sampleRate / 1_000_000L, 0L, media.totalSamples - 1L);
    }

    @Override
    public Object apply(Object o) {
        switch (type) {
            case 13:
                // Type 13 returns the captured value unchanged and ignores the input.
                return target;
            default:
                {
                    // Every other type treats target as a header map and the input as the
                    // negotiate response.
                    HashMap headers = (HashMap) target;
                    HubHttpResponse response = (HubHttpResponse) o;
                    ArrayList defaults = SignalHubConnection.defaultList;
                    int statusCode = response.statusCode;
                    // Any status other than 200 throws with the code attached, before the body is
                    // read.
                    if (statusCode != 200) {
                        throw new HttpStatusException(String.format("Unexpected status code returned from negotiate: %d %s.",
                                Integer.valueOf(statusCode), response.statusText), response.statusCode);
                    }
                    // Decodes the whole backing array of the response content as UTF-8 and parses
                    // it as a negotiate result.
                    JsonReader reader = new JsonReader(new StringReader(new String(response.content.array(), StandardCharsets.UTF_8)));
                    NegotiateResult negotiate = new NegotiateResult(reader);
                    String error = negotiate.error;
                    // An error in the result is passed to Failures.throwRuntime. Otherwise an
                    // access token, if present, is written into the captured header map as a
                    // Bearer Authorization header.
                    if (error == null) {
                        String accessToken = negotiate.accessToken;
                        if (accessToken != null) {
                            headers.put("Authorization", "Bearer " + accessToken);
                        }
                    } else {
                        Failures.throwRuntime(error);
                        negotiate = null;
                    }
                    return negotiate;
                }
        }
    }

    @Override
    public int matchScore(Object candidate) {
        TrackFormat first = (TrackFormat) target;
        CodecInfo second = (CodecInfo) candidate;
        Pattern p = CodecLookup.PROFILE_PATTERN;
        // Scores 1 only when the codec's MIME type matches the format's sample MIME type or its
        // alternative, and the codec also supports the format's profile and level. Every other
        // case scores 0.
        return second.mimeType.equals(first.sampleMimeType) || second.mimeType.equals(CodecLookup.alternativeMimeType(first))
            ? (second.supportsProfileAndLevel(first, false) ? 1 : 0) : 0;
    }

    public boolean commitContent(InputContentInfoWrapper contentInfo, int flags, Bundle opts) {
        ReceivingEditText listener = (ReceivingEditText) target;
        int api = Build.VERSION.SDK_INT;
        // The single-pass loop lets a failed permission request break out to the final return
        // false.
        do {
            // Permission is requested only on API 25 and above, and only when flag bit 1 is set.
            if (api >= 25 && (flags & 1) != 0) {
                try {
                    contentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    break;
                }
                Parcelable linkUri = (Parcelable) contentInfo.impl.getInputContentInfo();
                // The caller's bundle is copied before the content info is added, so the bundle
                // passed in is not modified.
                opts = opts == null ? new Bundle() : new Bundle(opts);
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri);
            }
            ClipDescription description = contentInfo.impl.getDescription();
            ClipData.Item item = new ClipData.Item(contentInfo.impl.getContentUri());
            ContentPayload.Builder builder = new ContentPayload.Builder(new ClipData(description, item), 2);
            Uri uri = contentInfo.impl.getLinkUri();
            ContentPayloadBuilderImpl payload = builder.impl;
            payload.setLinkUri(uri);
            payload.setExtras(opts);
            // Returns true only when performReceiveContent returns null for the built payload.
            return ViewSupport.performReceiveContent(listener, payload.build()) == null;
        } while (false);
        return false;
    }

    @Override
    public Object get() {
        switch (type) {
            // Types 8 to 12 return target itself; any other type reads defaultComponent from a
            // PlayerComponents target.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return target;
            default:
                return ((PlayerComponents) target).defaultComponent;
        }
    }

    @Override
    public void invoke(Object o) {
        switch (type) {
            // Type 2 adds the decoder's dropped and rendered buffer counts to the listener's
            // running totals.
            case 2:
                {
                    DecoderStats counters = (DecoderStats) target;
                    PlaybackMetricsListener listener = (PlaybackMetricsListener) o;
                    listener.droppedFrames += counters.droppedBufferCount;
                    listener.playedFrames += counters.renderedOutputBufferCount;
                    return;
                }
            case 3:
                ((PlaybackMetricsListener) o).pendingPlayerError = (PlaybackError) target;
                return;
            // Type 4 has nothing to deliver.
            case 4:
                return;
            case 5:
                {
                    MediaLoadDetails loadData = (MediaLoadDetails) target;
                    ((PlaybackMetricsListener) o).ioErrorType = loadData.dataType;
                    return;
                }
            // Types 14 to 18 forward the target to the matching PlayerListener callback. Type 18
            // reads the metadata from the relay's outer player at call time.
            case 14:
                {
                    MediaMetadataInfo metadataInfo = (MediaMetadataInfo) target;
                    int flag = PlayerImpl.stateFlag;
                    ((PlayerListener) o).onMediaMetadataChanged(metadataInfo);
                    return;
                }
            case 15:
                {
                    TrackSelectionConfig config = (TrackSelectionConfig) target;
                    int flag = PlayerImpl.stateFlag;
                    ((PlayerListener) o).onTrackSelectionParametersChanged(config);
                    return;
                }
            case 16:
                ((PlayerListener) o).onCues((List) target);
                return;
            case 17:
                ((PlayerListener) o).onCues((CueList) target);
                return;
            case 18:
                {
                    PlayerImpl.EventRelay relay = (PlayerImpl.EventRelay) target;
                    ((PlayerListener) o).onMediaMetadataChanged(relay.this$0.mediaMetadata);
                    return;
                }
            // Any type not listed, including 0, delivers target as Metadata.
            default:
                ((PlayerListener) o).onMetadata((Metadata) target);
                return;
        }
    }

    @Override
    public void onClick(SearchResultItem item) {
        // Hands the clicked result to the search fragment held in target.
        BusquedaFragment.onResultClicked((BusquedaFragment) target, item);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        DropdownIconDelegate delegate = (DropdownIconDelegate) target;
        TextView textView = delegate.autoCompleteTextView;
        // Acts only when the text view exists and has input type 0; otherwise the end icon is left
        // as it is.
        if (textView != null) {
            if (textView.getInputType() != 0) {
                return;
            }
            View endIcon = delegate.endIconView;
            // 2 hides the icon from accessibility while touch exploration is on, 1 exposes it.
            int importance = enabled ? 2 : 1;
            WeakHashMap registry = ViewSupport.viewRegistry;
            endIcon.setImportantForAccessibility(importance);
        }
    }

    @Override
    public void run() {
        NotificationHubManager manager = (NotificationHubManager) target;
        // Each call logs the connection and starts a new single-thread executor that runs a
        // RunnableDispatcher with code 28 for the manager.
        Log.d("NotificationHubManager", "SignalR conectado a https://api.media-app.example/hubs/notificaciones");
        Executors.newSingleThreadExecutor().execute(new RunnableDispatcher(manager, 28));
    }

    @Override
    public void onClick(Favoritos favoritos) {
        // Does the same for favourites, using the gallery fragment.
        GaleriaFragment.onFavoritoClicked((GaleriaFragment) target, favoritos);
    }
}
