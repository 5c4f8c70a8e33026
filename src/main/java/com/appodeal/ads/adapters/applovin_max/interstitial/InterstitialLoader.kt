/*
 * Loads a MAX interstitial ad in two steps: it first runs the mediation step over the adapter's
 * slots, and only then asks the ad to load.
 */
package com.appodeal.ads.adapters.applovin_max.interstitial

import com.appodeal.ads.adapters.applovin_max.AppLovinAdapterParams
import com.appodeal.ads.adapters.applovin_max.mediation.MediationLoader
import com.applovin.mediation.ads.MaxInterstitialAd

internal class InterstitialLoader(
    private val interstitialAd: MaxInterstitialAd,
    private val adapter: AppLovinAdapterParams,
) {

    suspend fun load() {
        MediationLoader.load(
            adObject = interstitialAd,
            slots = adapter.slots
        )
        // The ad request starts only after the suspending MediationLoader.load call has returned.
        interstitialAd.loadAd()
    }
}
