/*
 * Loads a Meta Audience Network native ad and turns it into a NativeAdWrapper for the unified
 * native callback. The ad is requested with media cache ALL so a preloaded icon drawable may be
 * available. On load, the listener collects icon and cover assets, then wraps the ad through
 * NativeAdMapperKt.wrap. SDK errors are mapped, exceptions are reported as InternalError, and an
 * ad that is not a NativeAd is reported as NoFill. The adapter keeps no reference to the ad, so
 * onDestroy has nothing to release.
 */
package com.appodeal.ads.adapters.meta.native_ad;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ImageData;
import com.appodeal.ads.MediaAssets;
import com.appodeal.ads.adapters.meta.MetaAdParams;
import com.appodeal.ads.adapters.meta.MetaNetwork;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import org.jetbrains.annotations.NotNull;

public final class MetaNativeAd extends UnifiedNative {

    @Override
    public void load(ContextProvider contextProvider, UnifiedAdParams unifiedAdParams, AdUnitParams adUnitParams, UnifiedAdCallback callback) {
        UnifiedNativeParams unifiedNativeParams = (UnifiedNativeParams) unifiedAdParams;
        MetaAdParams adUnitParams1 = (MetaAdParams) adUnitParams;
        UnifiedNativeCallback unifiedAdCallback = (UnifiedNativeCallback) callback;

        // Create and start load for native ad
        Context context = contextProvider.getApplicationContext();
        // Kept local; only the SDK and the listener see this object after load returns.
        NativeAdBase nativeAd = new NativeAd(context, adUnitParams1.placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(new NativeListener2(unifiedAdCallback))
                // Specify download mode for using preload drawable
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Static nested listener that sends all outcomes to the unified native callback, including the
     * built wrapper.
     */
    public static final class NativeListener2 implements NativeAdListener {

        @NotNull
        public final UnifiedNativeCallback callback;

        public NativeListener2(@NotNull UnifiedNativeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (ad != null) {
                ad.destroy();
            }
            if (adError != null) {
                callback.printError(adError.getErrorMessage(), adError.getErrorCode());
            }
            callback.onAdLoadFailed(MetaNetwork.mapError(adError));
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Stays null when the loaded ad is a NativeAdBase but not a NativeAd, which leads to
            // NoFill below.
            NativeAdWrapper unifiedAd;
            try {
                NativeAdBase nativeAd = (NativeAdBase) ad;
                // Create native ad wrapper
                MediaAssets mediaAssets;
                Drawable preloadedIconViewDrawable = nativeAd.getPreloadedIconViewDrawable();
                // Icon priority is the preloaded drawable, then the icon URL, else null; for
                // example, no drawable but an icon with a URL gives ImageData.Remote of that URL.
                ImageData iconImageData = preloadedIconViewDrawable != null ?
                        new ImageData.LocalDrawable(preloadedIconViewDrawable) :
                        nativeAd.getAdIcon() != null && nativeAd.getAdIcon().getUrl() != null ?
                                new ImageData.Remote(nativeAd.getAdIcon().getUrl()) : null;
                // The cover image has only a remote form and needs both the image and its URL to
                // be non-null.
                ImageData imageData = nativeAd.getAdCoverImage() != null &&
                        nativeAd.getAdCoverImage().getUrl() != null ?
                        new ImageData.Remote(nativeAd.getAdCoverImage().getUrl()) : null;
                mediaAssets = new MediaAssets(iconImageData, imageData, null);
                // Set explicitly because the non-NativeAd branch would otherwise leave it
                // unassigned after the try.
                unifiedAd = null;
                if (nativeAd instanceof NativeAd) {
                    unifiedAd = NativeAdMapperKt.wrap((NativeAd) nativeAd, mediaAssets);
                }
            } catch (Exception exception) {
                callback.onAdLoadFailed(LoadingError.InternalError);
                return;
            }

            // A separate try, so an exception thrown from inside callback.onAdLoaded is also
            // reported as InternalError.
            try {
                if (unifiedAd == null) {
                    callback.onAdLoadFailed(LoadingError.NoFill);
                } else {
                    callback.onAdLoaded(unifiedAd);
                }
            } catch (Exception e) {
                callback.onAdLoadFailed(LoadingError.InternalError);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked();
        }

        /**
         * Impressions are not forwarded for native ads in this listener.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
