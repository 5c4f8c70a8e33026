/*
 * Loads a Mintegral native ad for the Appodeal unified native interface and turns each returned
 * campaign into an ad-data object. load needs a resumed activity and builds the network's property
 * map, adding video settings when the requested content type allows video. It then preloads and
 * loads through an MBNativeHandler. The listener holds the callback and that handler and reports
 * loaded ads, clicks and load errors back to the callback.
 */
package com.appodeal.ads.adapters.mintegral.native_ad;

import android.app.Activity;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ImageData;
import com.appodeal.ads.MediaAssets;
import com.appodeal.ads.NativeMediaViewContentType;
import com.appodeal.ads.adapters.mintegral.MintegralAdParams;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class MintegralNativeAd extends UnifiedNative {

    @Override
    public final void load(@NotNull ContextProvider contextProvider, @NotNull UnifiedAdParams unifiedParams, @NotNull AdUnitParams adUnitParams, @NotNull UnifiedAdCallback unifiedCallback) {
        UnifiedNativeParams params = (UnifiedNativeParams) unifiedParams;
        MintegralAdParams adParams = (MintegralAdParams) adUnitParams;
        UnifiedNativeCallback callback = (UnifiedNativeCallback) unifiedCallback;
        // The handler is built with this activity, so without one the load fails at once with an
        // internal error and no network request is made.
        Activity activity = contextProvider.getResumedActivity();
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.InternalError);
            return;
        }
        // The property map comes from the network's helper, keyed by placement and unit. The same
        // map, with the keys added below, goes to both preload and the handler.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(adParams.placementId, adParams.unitId);
        Boolean videoSupport;
        // Any content type other than NoVideo enables video and asks for a 1200 by 627 video. With
        // NoVideo the size keys are left out and videoSupport is false.
        if (NativeMediaViewContentType.NoVideo != params.getNativeMediaContentType()) {
            properties.put("native_video_width", 1200);
            properties.put("native_video_height", 627);
            videoSupport = Boolean.TRUE;
        } else {
            videoSupport = Boolean.FALSE;
        }
        properties.put("videoSupport", videoSupport);

        // Preload receives the finished map, so every setting above must be put in before this
        // call.
        MBridgeSDKFactory.getMBridgeSDK().preload(properties);
        MBNativeHandler nativeHandler = new MBNativeHandler(properties, activity);
        // The listener keeps the handler so each ad-data object is bound to the handler that
        // loaded its campaign.
        nativeHandler.setAdListener(new NativeAdListener2(callback, nativeHandler));
        nativeHandler.load();
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Bridges the network's native listener to the unified callback; impression logging and frame
     * events are ignored here.
     */
    public static final class NativeAdListener2 implements NativeListener.NativeAdListener {
        @NotNull
        public final UnifiedNativeCallback callback;
        @NotNull
        public final MBNativeHandler handler;

        public NativeAdListener2(@NotNull UnifiedNativeCallback callback, @NotNull MBNativeHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public final void onAdLoaded(@NotNull List<? extends Campaign> campaigns, int code) {
            // Each campaign produces its own onAdLoaded call, so three campaigns yield three
            // ad-data objects and an empty list yields no callback at all.
            for (Campaign campaign : campaigns) {
                UnifiedNativeCallback callback = this.callback;
                String title = campaign.getAppName();
                String description = campaign.getAppDesc();
                String callToAction = campaign.getAdCall();
                // requireNonNull throws if the campaign has no icon URL, and the icon is the only
                // image filled in here.
                MediaAssets mediaAssets = new MediaAssets(new ImageData.Remote(Objects.requireNonNull(campaign.getIconUrl())),
                        null, null, 6, null);
                // A rating of zero means the campaign has no rating
                Float rating = campaign.getRating() == 0.0 ? null : Float.valueOf((float) campaign.getRating());
                callback.onAdLoaded(new MintegralNativeAdData(campaign, callback, this.handler, title, description, callToAction, mediaAssets, rating));
            }
        }

        @Override
        public final void onLoggingImpression(int code) {
        }

        @Override
        public final void onAdLoadError(String message) {
            callback.printError(message, null);
            // Every load error is logged with its message and reported as no fill, whatever the
            // message says.
            callback.onAdLoadFailed(LoadingError.NoFill);
        }

        @Override
        public final void onAdClick(@NotNull Campaign campaign) {
            callback.onAdClicked();
        }

        @Override
        public final void onAdFramesLoaded(@NotNull List<? extends Frame> frames) {
        }
    }
}
