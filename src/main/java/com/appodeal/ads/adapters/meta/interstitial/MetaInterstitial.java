/*
 * Adapts a Meta Audience Network interstitial to the unified interstitial interface. load creates
 * an InterstitialAd for the placement id and attaches a listener that turns SDK events into calls
 * on the unified callback. show runs only for an ad that is loaded and not invalidated, otherwise
 * it reports a show error. onDestroy destroys the SDK ad and clears the field.
 */
package com.appodeal.ads.adapters.meta.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.meta.MetaAdParams;
import com.appodeal.ads.adapters.meta.MetaNetwork;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class MetaInterstitial extends UnifiedInterstitial {

    /**
     * Null before load and after onDestroy; each load replaces it with a new instance.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void load(@NonNull ContextProvider contextProvider, @NonNull UnifiedAdParams params, @NonNull AdUnitParams adUnitParams, @NonNull UnifiedAdCallback callback) {
        UnifiedInterstitialParams unifiedAdParams = (UnifiedInterstitialParams) params;
        MetaAdParams metaRequestParams = (MetaAdParams) adUnitParams;
        UnifiedInterstitialCallback unifiedCallback = (UnifiedInterstitialCallback) callback;
        Context context = contextProvider.getApplicationContext();

        // Create and start load for interstitial ad
        interstitialAd = new InterstitialAd(context, metaRequestParams.placementId);
        // The listener holds only the callback, not this adapter, so events are routed without
        // touching the field.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialListener2(unifiedCallback))
                .build());
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedFullscreenAdCallback callback) {
        UnifiedInterstitialCallback interstitialCallback = (UnifiedInterstitialCallback) callback;
        // An ad that loaded but has since been invalidated is reported as ErrorDuringShow rather
        // than shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        } else {
            interstitialCallback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        // The null check and the reset make repeated onDestroy calls do nothing after the first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Static nested class, so it keeps no reference to the outer adapter; all results flow to the
     * unified callback only.
     */
    public static final class InterstitialListener2 implements InterstitialAdListener {

        public final UnifiedInterstitialCallback callback;

        public InterstitialListener2(@NonNull UnifiedInterstitialCallback callback) {
            this.callback = callback;
        }

        /**
         * Display is not forwarded; the shown event comes from onLoggingImpression instead.
         */
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (ad != null) {
                ad.destroy();
            }
            callback.onAdClosed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // The error is logged only when adError is non-null, but mapError is called even when
            // it is null.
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
            callback.onAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            callback.onAdShown();
        }
    }
}
