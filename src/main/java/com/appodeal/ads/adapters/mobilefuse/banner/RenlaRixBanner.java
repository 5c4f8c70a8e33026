/*
 * Loads a RenlaRix banner for the Appodeal unified banner interface, using MobileFuse ad-unit
 * parameters and mapper. load needs a resumed activity and picks a 728x90 or 320x50 size. It then
 * creates the ad, applies its settings, attaches a listener and loads, keeping the ad in a field
 * so onDestroy can destroy it. The listener forwards load, revenue, click, expiry and error
 * events, and sends each error to show or load failure by its mapped type.
 */
package com.appodeal.ads.adapters.mobilefuse.banner;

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
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.renlarix.sdk.AdError;
import com.renlarix.sdk.RenlaRixBannerAd;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class RenlaRixBanner extends UnifiedBanner {

    /**
     * Holds the ad from the latest load; onDestroy destroys it and clears the field.
     */
    public RenlaRixBannerAd bannerAd;

    @Override
    public final void load(@NotNull ContextProvider contextProvider, @NotNull UnifiedAdParams unifiedParams, @NotNull AdUnitParams adUnitParams, @NotNull UnifiedAdCallback unifiedCallback) {
        UnifiedBannerParams params = (UnifiedBannerParams) unifiedParams;
        MobileFuseAdParams adParams = (MobileFuseAdParams) adUnitParams;
        UnifiedBannerCallback callback = (UnifiedBannerCallback) unifiedCallback;
        Activity activity = contextProvider.getResumedActivity();
        // The ad is created with the activity, so without one the load is reported as no fill at
        // once and nothing is created.
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.NoFill);
            return;
        }
        // The 728x90 leaderboard is used only when the params say this activity needs it;
        // otherwise a 320x50 banner is requested.
        RenlaRixBannerAd.AdSize adSize = params.needLeaderBoard(activity) ? RenlaRixBannerAd.AdSize.BANNER_728x90 : RenlaRixBannerAd.AdSize.BANNER_320x50;
        RenlaRixBannerAd ad = new RenlaRixBannerAd(activity, adParams.placementId, adSize);
        // Autorefresh, listener and mute are all set before loadAd, so they are in place when the
        // first load starts.
        ad.setAutorefreshEnabled(false);
        ad.setListener(new BannerAdListener(callback, ad, adSize));
        ad.setMuted(adParams.isMuted);
        ad.loadAd();
        this.bannerAd = ad;
    }

    @Override
    public final void onDestroy() {
        RenlaRixBannerAd ad = this.bannerAd;
        if (ad != null) {
            ad.destroy();
        }
        this.bannerAd = null;
    }

    /**
     * Keeps the ad and its size so the loaded event can pass the ad view and the size's width to
     * the callback.
     */
    public static final class BannerAdListener implements RenlaRixBannerAd.Listener {
        @NotNull
        public final UnifiedBannerCallback callback;
        @NotNull
        public final RenlaRixBannerAd ad;
        @NotNull
        public final RenlaRixBannerAd.AdSize adSize;

        public BannerAdListener(@NotNull UnifiedBannerCallback callback, @NotNull RenlaRixBannerAd ad, @NotNull RenlaRixBannerAd.AdSize adSize) {
            this.callback = callback;
            this.ad = ad;
            this.adSize = adSize;
        }

        @Override
        public final void onAdLoaded() {
            // One impression data object, built from the loaded ad, goes first to the revenue
            // report and then to the loaded callback.
            ImpressionLevelData impressionData = MobileFuseMapper.toImpressionLevelData(ad);
            callback.onAdRevenueReceived(impressionData);
            callback.onAdLoaded(ad, adSize.width, impressionData);
        }

        @Override
        public final void onAdNotFilled() {
            callback.onAdLoadFailed(LoadingError.NoFill);
        }

        @Override
        public final void onAdRendered() {
        }

        @Override
        public final void onAdClicked() {
            callback.onAdClicked();
        }

        @Override
        public final void onAdExpired() {
            callback.onAdExpired();
        }

        @Override
        public final void onAdError(@NotNull AdError e) {
            callback.printError(e.getErrorMessage(), e.getErrorCode());
            LoadingError loadingError = MobileFuseMapper.toLoadingError(e);
            UnifiedBannerCallback callback = this.callback;
            // An error the mapper classes as a show failure goes to onAdShowFailed with its
            // message and code, and any other error is a load failure. requireNonNull throws if
            // that error has no message.
            if (loadingError == LoadingError.ShowFailed) {
                callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(Objects.requireNonNull(e.getErrorMessage()), Integer.valueOf(e.getErrorCode())));
            } else {
                callback.onAdLoadFailed(loadingError);
            }
        }

        @Override
        public final void onAdExpanded() {
        }

        @Override
        public final void onAdCollapsed() {
        }
    }
}
