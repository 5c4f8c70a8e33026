/*
 * Relays Bidon interstitial lifecycle events to the Appodeal unified interstitial callback. Loads
 * and load failures pass auction info through BidonDataConverter and report it before the outcome.
 * Revenue events rebuild impression data with the paid value. Click, show, close and expiry events
 * are forwarded one-to-one.
 */
package com.appodeal.ads.adapters.bidon.interstitial;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.bidon.ext.BidonDataConverter;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.utils.Log;

import org.bidon.sdk.ads.Ad;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.ads.interstitial.InterstitialListener;
import org.bidon.sdk.config.BidonError;
import org.bidon.sdk.logs.analytic.AdValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BidonInterstitialListener implements InterstitialListener {

    private static final String TAG = "BidonInterstitial";

    public final UnifiedInterstitialCallback callback;

    public BidonInterstitialListener(UnifiedInterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(@NotNull Ad ad, @NotNull AuctionInfo auctionInfo) {
        // Unlike the banner listener, there is no view or size check, so every load event reaches
        // the callback. Impression data carries a null AdValue until onRevenuePaid supplies one.
        String auctionInfoString = BidonDataConverter.convertAuctionInfo(auctionInfo);
        ImpressionLevelData impressionInfo = BidonDataConverter.convertImpressionData(ad, null);
        Log.log(TAG, "onAdLoaded", "auctionInfo: \n" + auctionInfoString);
        Log.log(TAG, "onAdLoaded", "impressionInfo: \n" + impressionInfo);

        // Additional info and revenue are sent before onAdLoaded, so both are in place when the
        // load is reported.
        callback.onAdditionalInfoLoaded(auctionInfoString);
        callback.onAdRevenueReceived(impressionInfo);
        callback.onAdLoaded(impressionInfo);
    }

    @Override
    public void onAdLoadFailed(@Nullable AuctionInfo auctionInfo, @NotNull BidonError bidonError) {
        // A null auction info skips only the additional-info report; the converted error is still
        // delivered.
        if (auctionInfo != null) {
            String auctionInfoString = BidonDataConverter.convertAuctionInfo(auctionInfo);
            Log.log(TAG, "onAdLoadFailed", "auctionInfo: \n" + auctionInfoString);
            callback.onAdditionalInfoLoaded(auctionInfoString);
        }
        callback.onAdLoadFailed(BidonDataConverter.convertError(bidonError));
    }

    @Override
    public void onRevenuePaid(@NotNull Ad ad, @NotNull AdValue adValue) {
        // The paid AdValue goes into the conversion here, unlike the null passed at load time.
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
        // The failure carries the error's toString text rather than a converted error.
        callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString()));
    }

    @Override
    public void onAdShown(@NotNull Ad ad) {
        callback.onAdShown();
    }

    @Override
    public void onAdExpired(@NotNull Ad ad) {
        callback.onAdExpired();
    }

    @Override
    public void onAdClosed(@NotNull Ad ad) {
        callback.onAdClosed();
    }
}
