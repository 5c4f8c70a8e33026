package com.appodeal.consent.cache

import com.appodeal.ads.ext.jsonObject
import com.appodeal.consent.logger.Logger
import org.json.JSONObject

/**
 * Collects the locally stored IAB consent strings whose keys contain the [ConsentInfo] key.
 */
internal class GetIabConsent(
    private val info: ConsentInfo,
    private val preferences: PrivacyPreferences,
) {

    /**
     * Returns null both when the ConsentInfo has no key and when no stored key contains it, so
     * callers never get an empty object.
     */
    operator fun invoke(): JSONObject? {
        Logger.log("[PrivacyPreferences] - getIabConsent: ${info.name}", null)

        // Checking if supported key exists
        val iabKey = info.key ?: return null

        // Collecting all IAB consent strings
        val consent = jsonObject {
            // Substring match: every default-preference entry whose key contains iabKey goes to
            // hasValue, whatever its value type.
            preferences.iabPreferences.all.filter { (key, _) ->
                key.contains(iabKey)
            }.forEach { (key, value) -> hasValue(key, value) }
        }

        // Ensuring resulted object is not empty and returning it.
        return consent.takeIf { it.length() > 0 }
    }
}
