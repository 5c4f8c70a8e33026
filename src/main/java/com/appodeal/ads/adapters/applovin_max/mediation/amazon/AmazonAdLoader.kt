/*
 * Requests an Amazon bid for a given size within a time limit and keeps the first non-null result,
 * which every later call on the same instance returns.
 */
package com.appodeal.ads.adapters.applovin_max.mediation.amazon

import com.amazon.device.ads.DTBAdSize
import com.appodeal.ads.ext.logInternal
import kotlinx.coroutines.withTimeoutOrNull

internal class AmazonAdLoader {

    private var cachedResult: Pair<String, Any?>? = null

    // Only the first load request is performed; later calls reuse its result.
    suspend fun loadBid(size: DTBAdSize, timeoutMs: Long): Pair<String, Any?>? {
        if (cachedResult != null) {
            logInternal("AmazonAdLoader", "all load calls except the first one are ignored")
            return cachedResult
        }
        // If timeoutMs passes first, withTimeoutOrNull cancels the bid request and returns null.
        val result = withTimeoutOrNull(timeoutMs) {
            BidRequest(size).bid()
        }
        // After a timeout this stores null, so the next call sends a fresh request.
        cachedResult = result
        return cachedResult
    }
}
