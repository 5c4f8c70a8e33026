/*
 * Loads a MAX MREC view: the mediation step runs over the adapter's slots with the MREC format,
 * and then the view requests its ad.
 */
package com.appodeal.ads.adapters.applovin_max.mrec

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.adapters.applovin_max.AppLovinAdapterParams
import com.appodeal.ads.adapters.applovin_max.mediation.MediationLoader

internal class MrecLoader(
    private val adView: MaxAdView,
    private val adapter: AppLovinAdapterParams,
) {

    suspend fun load() {
        // This loader passes a format explicitly, while the interstitial loader passes none.
        MediationLoader.load(
            adObject = adView,
            slots = adapter.slots,
            adFormat = MaxAdFormat.MREC
        )
        adView.loadAd()
    }
}
