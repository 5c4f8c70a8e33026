/*
 * Adapts a network rewarded ad to the unified rewarded flow. Load builds an ad from the
 * application context and placement, attaches a RewardedListener, starts loading and stores the
 * ad. Show plays the ad only when one is stored and loaded. The listener maps SDK events to the
 * unified callback: impression data comes before the load result, rendering means shown, and the
 * earned reward means finished. Errors split into show or load failures by their mapped
 * LoadingError, and the stored field is read by show and the listener and cleared by onDestroy.
 */
package com.appodeal.ads.adapters.mobilefuse.rewarded;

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
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixRewardedAd;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges a RenlaRix rewarded ad to the unified rewarded contract. It holds at most one ad; each
 * load replaces the previous reference.
 */
public final class RenlaRixRewardedAdapter extends UnifiedRewarded {

    /**
     * Null before the first load and after onDestroy; the inner listener reads it when a load
     * completes.
     */
    public RenlaRixRewardedAd rewardedAd;

    @Override
    public void load(
            @NotNull ContextProvider contextProvider,
            @NotNull UnifiedAdParams params,
            @NotNull AdUnitParams adUnitParams,
            @NotNull UnifiedAdCallback unifiedCallback) {
        // Both casts assume RenlaRix params and a rewarded callback; other types throw
        // ClassCastException.
        final MobileFuseAdParams adParams = (MobileFuseAdParams) adUnitParams;
        final UnifiedRewardedCallback callback = (UnifiedRewardedCallback) unifiedCallback;
        // Built from the application context, so loading does not need a resumed activity.
        RenlaRixRewardedAd rewardedAd =
                new RenlaRixRewardedAd(contextProvider.getApplicationContext(), adParams.placementId);
        rewardedAd.setMuted(adParams.muted);
        rewardedAd.setListener(new RewardedListener(callback));
        rewardedAd.loadAd();
        // Assigned only after loadAd returns, and onAdLoaded reads the field as it stands at
        // callback time.
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void show(@NotNull Activity activity, @NotNull UnifiedFullscreenAdCallback fullscreenCallback) {
        final UnifiedRewardedCallback callback = (UnifiedRewardedCallback) fullscreenCallback;
        // Copied to a local so the null check and showAd use the same reference.
        final RenlaRixRewardedAd rewardedAd = this.rewardedAd;
        // A missing or not-yet-loaded ad reports ErrorDuringShow without calling into the SDK.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.showAd();
        } else {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; no teardown call is made on the SDK object.
        this.rewardedAd = null;
    }

    /**
     * Non-static so it can read the adapter's rewardedAd field; each load creates a new instance.
     */
    public final class RewardedListener implements RenlaRixRewardedAd.Listener {

        @NotNull
        public final UnifiedRewardedCallback callback;

        public RewardedListener(@NotNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            // One data object serves both calls, so revenue is reported before the load signal.
            final ImpressionLevelData data = MobileFuseMapper.toImpressionLevelData(rewardedAd);
            callback.onAdRevenueReceived(data);
            callback.onAdLoaded(data);
        }

        @Override
        public void onAdRendered() {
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
            // No-fill has its own event and is reported as a NoFill load failure.
            callback.onAdLoadFailed(LoadingError.NoFill);
        }

        @Override
        public void onUserEarnedReward() {
            // The earned reward is reported as onAdFinished; closing is reported separately
            // through onAdClosed.
            callback.onAdFinished();
        }
    }
}
