/*
 * Adapts a network 300x250 banner to the unified MREC flow. Load needs a resumed activity, builds
 * a banner with auto-refresh off, attaches an MrecListener and starts loading. onDestroy tears the
 * banner down. The listener holds the banner it was made for and passes that view to the callback
 * on load, after reporting impression data. Render, expand and collapse events are ignored, and
 * errors split into show or load failures by their mapped LoadingError.
 */
package com.appodeal.ads.adapters.mobilefuse.mrec;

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
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixBannerAd;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges a RenlaRix 300x250 banner to the unified MREC contract.
 */
public final class RenlaRixMrecAdapter extends UnifiedMrec {

    /**
     * Set by each load that finds an activity; a load without one leaves it unchanged, and
     * onDestroy clears it.
     */
    public RenlaRixBannerAd bannerAd;

    @Override
    public void load(@NotNull ContextProvider contextProvider,
                     @NotNull UnifiedAdParams params,
                     @NotNull AdUnitParams adUnitParams,
                     @NotNull UnifiedAdCallback unifiedCallback) {
        final MobileFuseAdParams adParams = (MobileFuseAdParams) adUnitParams;
        final UnifiedMrecCallback callback = (UnifiedMrecCallback) unifiedCallback;
        // The banner is a view built from an activity; with none resumed, the load fails at once
        // as NoFill and no banner is created.
        final Activity activity = contextProvider.getResumedActivity();
        if (activity != null) {
            final RenlaRixBannerAd bannerAd = new RenlaRixBannerAd(activity, adParams.placementId,
                    RenlaRixBannerAd.AdSize.BANNER_300x250);
            // With auto-refresh disabled, the SDK does not swap in new ads on its own; a new ad
            // needs another load.
            bannerAd.setAutorefreshEnabled(false);
            bannerAd.setMuted(adParams.muted);
            bannerAd.setListener(new MrecListener(callback, bannerAd));
            bannerAd.loadAd();
            this.bannerAd = bannerAd;
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill);
        }
    }

    @Override
    public void onDestroy() {
        // The local copy keeps the null check and destroy on one reference, and the field is
        // cleared either way.
        final RenlaRixBannerAd bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        this.bannerAd = null;
    }

    /**
     * Static and given its banner explicitly, so it always reports the banner it was created for,
     * not whatever the adapter field holds later.
     */
    public static final class MrecListener implements RenlaRixBannerAd.Listener {

        @NotNull
        public final UnifiedMrecCallback callback;
        @NotNull
        public final RenlaRixBannerAd bannerAd;

        public MrecListener(@NotNull UnifiedMrecCallback callback, @NotNull RenlaRixBannerAd bannerAd) {
            this.callback = callback;
            this.bannerAd = bannerAd;
        }

        @Override
        public void onAdLoaded() {
            final ImpressionLevelData data = MobileFuseMapper.toImpressionLevelData(bannerAd);
            callback.onAdRevenueReceived(data);
            // The banner itself is handed over as the view to display, right after revenue is
            // reported from the same data.
            callback.onAdLoaded(bannerAd, data);
        }

        /**
         * Rendering raises no shown event for MRECs here.
         */
        @Override
        public void onAdRendered() {
            // do nothing
        }

        @Override
        public void onAdClicked() {
            callback.onAdClicked();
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
        public void onAdExpanded() {
            // do nothing
        }

        @Override
        public void onAdCollapsed() {
            // do nothing
        }
    }
}
