/*
 * Bridges Bidon banner events to the Appodeal unified banner callback. On load, it reads the view
 * and its size from the loader's bannerView field rather than from the event. It then converts
 * auction and impression data with BidonDataConverter, logs them, and reports additional info,
 * revenue and finally the load. Load failures become converted errors, show failures wrap the
 * error text, and revenue, clicks and expiry are forwarded directly.
 */
package com.appodeal.ads.adapters.bidon.banner;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.bidon.ext.BidonDataConverter;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.utils.Log;

import org.bidon.sdk.ads.Ad;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.ads.banner.AdSize;
import org.bidon.sdk.ads.banner.BannerListener;
import org.bidon.sdk.ads.banner.BannerView;
import org.bidon.sdk.config.BidonError;
import org.bidon.sdk.logs.analytic.AdValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BidonBannerListener implements BannerListener {

    private static final String TAG = "BidonBanner";

    public final BidonBannerLoader loader;
    public final UnifiedBannerCallback callback;

    public BidonBannerListener(BidonBannerLoader loader, UnifiedBannerCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NotNull Ad ad, @NotNull AuctionInfo auctionInfo) {
        // If the loader holds no view, or the view reports no size, the event is dropped and no
        // callback fires, so this path reports neither success nor failure.
        BannerView bannerView = loader.bannerView;
        if (bannerView == null) {
            return;
        }
        AdSize adSize = bannerView.getAdSize();
        if (adSize == null) {
            return;
        }

        String auctionInfoString = BidonDataConverter.convertAuctionInfo(auctionInfo);
        // Impression data is built here with a null AdValue; onRevenuePaid later rebuilds it with
        // the paid AdValue and reports revenue again.
        ImpressionLevelData impressionInfo = BidonDataConverter.convertImpressionData(ad, null);
        Log.log(TAG, "onAdLoaded", "auctionInfo: \n" + auctionInfoString);
        Log.log(TAG, "onAdLoaded", "impressionInfo: \n" + impressionInfo);

        // Additional info and revenue are reported before onAdLoaded, so the callback already
        // holds them when the load is announced.
        callback.onAdditionalInfoLoaded(auctionInfoString);
        callback.onAdRevenueReceived(impressionInfo);
        // The height comes from the banner's AdSize in dp.
        callback.onAdLoaded(bannerView, adSize.getHeightDp(), impressionInfo);
    }

    @Override
    public void onAdLoadFailed(@Nullable AuctionInfo auctionInfo, @NotNull BidonError bidonError) {
        // Auction info is optional on failure; when present it is converted and reported first, so
        // onAdLoadFailed is always the last call here.
        if (auctionInfo != null) {
            String auctionInfoString = BidonDataConverter.convertAuctionInfo(auctionInfo);
            Log.log(TAG, "onAdLoadFailed", "auctionInfo: \n" + auctionInfoString);
            callback.onAdditionalInfoLoaded(auctionInfoString);
        }
        callback.onAdLoadFailed(BidonDataConverter.convertError(bidonError));
    }

    @Override
    public void onRevenuePaid(@NotNull Ad ad, @NotNull AdValue adValue) {
        ImpressionLevelData impressionInfo = BidonDataConverter.convertImpressionData(ad, adValue);
        Log.log(TAG, "onRevenuePaid", "impressionInfo: \n" + impressionInfo);
        callback.onAdRevenueReceived(impressionInfo);
    }

    @Override
    public void onAdClicked(@NotNull Ad ad) {
        callback.onAdClicked();
    }

    @Override
    public void onAdShowFailed(@NotNull BidonError bidonError) {
        // Show errors are not passed through BidonDataConverter; the Bidon error's string form is
        // wrapped in an ErrorOnCallback instead.
        callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString()));
    }

    @Override
    public void onAdShown(@NotNull Ad ad) {
    }

    @Override
    public void onAdExpired(@NotNull Ad ad) {
        callback.onAdExpired();
    }
}
