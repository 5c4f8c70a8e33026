/*
 * Adapts a network interstitial to the unified interstitial flow. Load builds an ad from the
 * application context and placement, attaches an InterstitialListener, starts loading and stores
 * the ad. Show plays the ad only when one is stored and loaded. The listener turns each SDK event
 * into a call on the unified callback, and it splits SDK errors into show failures or load
 * failures by their mapped LoadingError. The stored field is the shared state: show reads it,
 * onDestroy clears it, and the listener reads it when a load completes.
 */
package com.appodeal.ads.adapters.mobilefuse.interstitial;

import android.app.Activity;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdParams;
import com.appodeal.ads.adapters.mobilefuse.MobileFuseMapper;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixInterstitialAd;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges a RenlaRix interstitial to the unified interstitial contract. It holds at most one ad;
 * each load replaces the previous reference.
 */
public final class RenlaRixInterstitialAdapter extends UnifiedInterstitial {

    /**
     * Null before the first load and after onDestroy; the inner listener reads this field at
     * callback time rather than keeping its own reference.
     */
    public RenlaRixInterstitialAd interstitialAd;

    @Override
    public void load(
            @NotNull ContextProvider contextProvider,
            @NotNull UnifiedAdParams params,
            @NotNull AdUnitParams adUnitParams,
            @NotNull UnifiedAdCallback unifiedCallback) {
        // Both casts assume the caller passes RenlaRix params and an interstitial callback; any
        // other type throws ClassCastException here.
        final MobileFuseAdParams adParams = (MobileFuseAdParams) adUnitParams;
        final UnifiedInterstitialCallback callback = (UnifiedInterstitialCallback) unifiedCallback;
        // Built from the application context, so loading does not need a resumed activity.
        final RenlaRixInterstitialAd interstitialAd =
                new RenlaRixInterstitialAd(contextProvider.getApplicationContext(), adParams.placementId);
        interstitialAd.setMuted(adParams.muted);
        interstitialAd.setListener(new InterstitialListener(callback));
        interstitialAd.loadAd();
        // The field is assigned only after loadAd returns, and onAdLoaded reads whatever the field
        // holds when the SDK calls back.
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(@NotNull Activity activity, @NotNull UnifiedFullscreenAdCallback fullscreenCallback) {
        final UnifiedInterstitialCallback callback = (UnifiedInterstitialCallback) fullscreenCallback;
        // Copied to a local so the null check and the SDK calls use the same reference.
        final RenlaRixInterstitialAd interstitialAd = this.interstitialAd;
        // A missing ad (never loaded, or destroyed) and an ad not yet loaded both report
        // ErrorDuringShow without calling into the SDK.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.showAd();
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; no teardown call is made on the SDK object here.
        this.interstitialAd = null;
    }

    /**
     * Non-static so it can read the adapter's interstitialAd field; each load creates a new
     * instance.
     */
    public final class InterstitialListener implements RenlaRixInterstitialAd.Listener {

        @NotNull
        public final UnifiedInterstitialCallback callback;

        public InterstitialListener(@NotNull UnifiedInterstitialCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            // The same data object feeds both calls, so revenue is reported before the load
            // signal.
            final ImpressionLevelData data = MobileFuseMapper.toImpressionLevelData(interstitialAd);
            callback.onAdRevenueReceived(data);
            callback.onAdLoaded(data);
        }

        @Override
        public void onAdRendered() {
            // Rendering is what marks the interstitial as shown.
            callback.onAdShown();
        }

        @Override
        public void onAdClicked() {
            callback.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            callback.onAdClosed();
        }

        @Override
        public void onAdError(@NotNull AdError adError) {
            // Logged before mapping, so every error is recorded whichever branch follows.
            callback.printError(adError.getErrorMessage(), adError.getErrorCode());
            final LoadingError loadingError = MobileFuseMapper.toLoadingError(adError);
            // Show failures are reported as show errors, everything else as load errors
            switch (loadingError) {
                case ShowFailed:
                    // requireNonNull throws NullPointerException if the SDK error has no message,
                    // and then no show failure is reported.
                    callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(Objects.requireNonNull(adError.getErrorMessage()), adError.getErrorCode()));
                    break;
                default:
                    callback.onAdLoadFailed(loadingError);
            }
        }

        @Override
        public void onAdExpired() {
            callback.onAdExpired();
        }

        @Override
        public void onAdNotFilled() {
            // A no-fill arrives through its own event, separate from onAdError, and is reported as
            // a NoFill load failure.
            callback.onAdLoadFailed(LoadingError.NoFill);
        }
    }
}
