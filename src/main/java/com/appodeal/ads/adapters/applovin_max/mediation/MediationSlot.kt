/*
 * Lists the mediation slot kinds; an Amazon slot holds its id, a timeout in milliseconds and an
 * optional interstitial type.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

internal sealed interface MediationSlot {

    data class Amazon(
        val slotUuid: String,
        val timeoutMs: Long,
        val interstitialType: String?,
    ) : MediationSlot
}
