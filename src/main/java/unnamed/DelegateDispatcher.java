/*
 * Packs many one-method callback interfaces into a single class. Each instance holds a target
 * object and an int kind, and each interface method casts target to the type it expects and
 * forwards the call. Methods shared by several targets (the two-argument a, call and onProgress)
 * switch on kind to choose the target type. The other methods ignore kind and assume one fixed
 * type. Nothing is checked at construction, so a target that does not match the kind fails with
 * ClassCastException only when the callback fires.
 */
package unnamed;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.K0;
import com.microsoft.signalr.Action1;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.renlarix.sdk.ad.rendering.ExtendedController;
import com.renlarix.sdk.internal.Callback;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.my.target.InstreamResearch;
import com.my.target.instreamads.InstreamAd;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.ui.galeria.FavoritoAdapter;
import com.cynodor.app.ui.galeria.GaleriaFragment;
import com.cynodor.app.workers.NotificationHubManager;
import com.startapp.sdk.adsbase.adinformation.ImageResourceConfig;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.N5;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * Several implemented interfaces declare methods with the same signature, so one method body here
 * serves all of them. For example, onProgress serves both CacheWriter.ProgressListener types.
 */
public final class DelegateDispatcher implements LazyValue, FavoritoAdapter.OnFavoritoClick,
        com.startapp.sdk.internal.i2, CommitContentListener, com.my.target.l.b, com.my.target.p3.b,
        OnSuccessListener, ScoreProvider, EventCallback, Callback, ExtendedController.AdCloseListener,
        ActivationBarrierCallback, com.my.target.s7.b,
        ValueListener, Action1, DivPagerView.OnItemsUpdatedCallback, CacheWriter.ProgressListener,
        com.google.android.exoplayer2.upstream.cache.CacheWriter.ProgressListener,
        ProgressiveMediaExtractor.Factory,
        io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory,
        CompletionListener, com.my.target.w0.a,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        OnCompleteListener {

    /**
     * Read only by the switching methods. A value that matches no case falls to that switch's
     * default; kind 0 in the two-argument a, for example, is treated as a NativeBannerAd target.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call. Its runtime type must match the cast made by whichever
     * interface method is invoked.
     */
    public final Object target;

    /**
     * Does no validation; pairing the target with a suitable kind is the creator's job.
     */
    public DelegateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(com.my.target.t ad, com.my.target.m listener) {
        // Kinds 4, 5, 6, 15 and 16 call the instance method a on the matching ad type, and ad is
        // narrowed to the class that type expects. Every other kind calls the static
        // NativeBannerAd.a with target as its first argument.
        switch (this.kind) {
            case 4:
                ((InstreamAd) this.target).a((com.my.target.e3) ad, listener);
                return;
            case 5:
                ((InstreamAudioAd) this.target).a((com.my.target.m3) ad, listener);
                return;
            case 6:
                ((InstreamResearch) this.target).a((com.my.target.r3) ad, listener);
                return;
            case 15:
                ((NativeAd) this.target).a((com.my.target.l7) ad, listener);
                return;
            case 16:
                ((NativeAppwallAd) this.target).a((com.my.target.v7) ad, listener);
                return;
            default:
                NativeBannerAd.a((NativeBannerAd) this.target, (com.my.target.l7) ad, listener);
                return;
        }
    }

    /**
     * Turns a content commit from an input method into a ReceivedContent payload and delivers it
     * to the target view. Returns true only when androidx.core.view.g.l returns null for that view
     * and payload.
     */
    public boolean commitContent(ContentCommitRequest request, int flags, Bundle opts) {
        TargetView view = (TargetView) this.target;
        // On API 25 and above, flag bit 1 requires a permission request before the payload is
        // built. If requestPermission throws, a warning is logged and false is returned without
        // delivering anything.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                request.info.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) request.info.unwrap();
            // opts is copied rather than changed in place, so the caller's Bundle never gains the
            // extra entry. A null opts becomes a new empty Bundle.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfo contentInfo = request.info;
        // The clip holds a single item, the content URI, labelled with the request's description.
        ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ReceivedContent.Builder contentBuilder = new ReceivedContent.Builder(clipData, 2);
        Uri linkUri = contentInfo.getLinkUri();
        ContentBuilder builderImpl = contentBuilder.impl;
        builderImpl.setLinkUri(linkUri);
        // When the permission branch was skipped, opts passes through unchanged and may still be
        // null.
        builderImpl.setExtras(opts);
        return androidx.core.view.g.l(view, builderImpl.build()) == null;
    }

    @Override
    public void call(Object obj) {
        // kind 10 goes to RenlaRixInterstitialAd, 11 to RenlaRixOmniAd, and any other kind to
        // RenlaRixRewardedAd. obj must be a String.
        switch (this.kind) {
            case 10:
                RenlaRixInterstitialAd.e((RenlaRixInterstitialAd) this.target, (String) obj);
                return;
            case 11:
                RenlaRixOmniAd.i((RenlaRixOmniAd) this.target, (String) obj);
                return;
            default:
                RenlaRixRewardedAd.d((RenlaRixRewardedAd) this.target, (String) obj);
                return;
        }
    }

    /**
     * target must be a RandomTrackSelection.Factory; the definition is passed with it to that
     * class's static helper.
     */
    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    /**
     * target must be an ExtractorsFactory. It and the player id go to
     * ProgressiveMediaSource.Factory.a.
     */
    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    /**
     * Produces the lazy value from target, which must be a NetworkAdUnit.
     */
    @Override
    public Object get() {
        return GAMLoader.a((NetworkAdUnit) this.target);
    }

    /**
     * Scores a candidate codec against the format held in target. The score is 0 when the codec's
     * MIME type matches neither format.n nor CodecSupport's alternative type. Otherwise it is 1 if
     * the codec reports support for the format and 0 if it does not.
     */
    @Override
    public int getScore(Object obj) {
        androidx.media3.common.b format = (androidx.media3.common.b) this.target;
        CodecInfo track = (CodecInfo) obj;
        Pattern pattern = CodecSupport.PROFILE_PATTERN;
        String str = track.mimeType;
        // For example, a codec whose mimeType equals format.n goes straight to supportsFormat, and
        // so does one that matches only the alternative type. Any other codec scores 0 without
        // supportsFormat being called.
        if (!str.equals(format.n)) {
            String alternativeMimeType = CodecSupport.alternativeMimeType(format);
            if (!str.equals(alternativeMimeType)) {
                return 0;
            }
        }
        return track.supportsFormat(format, false) ? 1 : 0;
    }

    @Override
    public void invoke(Object obj) {
        // obj must be a NotificacionV2Dto. It is passed with the target manager to
        // handleNotification.
        NotificationHubManager.handleNotification((NotificationHubManager) this.target, (NotificacionV2Dto) obj);
    }

    @Override // com.renlarix.sdk.ad.rendering.ExtendedController.AdCloseListener
    public void onAdClosed() {
        // target must be a MraidAdRenderer.
        MraidAdRenderer.a((MraidAdRenderer) this.target);
    }

    @Override // com.cynodor.app.ui.galeria.FavoritoAdapter.OnFavoritoClick
    public void onClick(Favoritos favorito) {
        // target must be the GaleriaFragment that handles clicks on favourites.
        GaleriaFragment.handleFavoritoClick((GaleriaFragment) this.target, favorito);
    }

    /**
     * Neither the task nor its result is examined, so review_shown is stored as true whether the
     * flow succeeded or failed. apply writes the preference asynchronously.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((SharedPreferences) this.target).edit().putBoolean("review_shown", true).apply();
        Log.d("ReviewHelper", "Review flow completado, no se volverá a mostrar.");
    }

    @Override // com.yandex.div.core.view2.divs.widgets.DivPagerView.OnItemsUpdatedCallback
    public void onItemsUpdated() {
        // Forwards item updates to the PagerIndicatorView held in target.
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    @Override // io.bidmachine.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // kind 21 sends progress to the media3 ProgressiveDownloader under io.bidmachine. Every
        // other kind sends it to the exoplayer2 ProgressiveDownloader. The three byte counts pass
        // through unchanged.
        switch (this.kind) {
            case 21:
                ProgressiveDownloader.a((ProgressiveDownloader) this.target, requestLength, bytesCached, newBytesCached);
                return;
            default:
                com.google.android.exoplayer2.offline.ProgressiveDownloader.a((com.google.android.exoplayer2.offline.ProgressiveDownloader) this.target, requestLength, bytesCached, newBytesCached);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // target must be a Function1, and the task's success result is passed along with it.
        K0.a((Function1) this.target, obj);
    }

    @Override // io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
    public void onWaitFinished() {
        // target must be an N5 instance.
        N5.a((N5) this.target);
    }

    /**
     * Forwards the bitmap and int to the a method of the ImageResourceConfig held in target.
     */
    @Override
    public void a(Bitmap bitmap, int value) {
        ((ImageResourceConfig) this.target).a(bitmap, value);
    }

    /**
     * Media3 counterpart of the exoplayer2 method above: target must be the io.bidmachine
     * RandomTrackSelection.Factory.
     */
    @Override // io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection createAdaptiveTrackSelection(io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection.Definition definition) {
        return io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection.Factory.a((io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection.Factory) this.target, definition);
    }

    /**
     * Media3 counterpart of the exoplayer2 factory method: target must be an io.bidmachine
     * ExtractorsFactory.
     */
    @Override // io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor createProgressiveMediaExtractor(io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
        return io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource.Factory.a((io.bidmachine.media3.extractor.ExtractorsFactory) this.target, playerId);
    }

    /**
     * Forwards the no-argument a to the PromoCardRecyclerView held in target.
     */
    @Override
    public void a() {
        ((PromoCardRecyclerView) this.target).a();
    }
}
