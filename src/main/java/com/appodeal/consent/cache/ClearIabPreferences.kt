package com.appodeal.consent.cache

import com.appodeal.consent.logger.Logger

/**
 * Clears (sets to `null`) all local IAB consent strings whose keys contain the [ConsentInfo] key.
 */
internal class ClearIabPreferences(
    private val info: ConsentInfo,
    private val preferences: PrivacyPreferences,
) {

    /**
     * Without a ConsentInfo key nothing is cleared. Matching is by substring, so every stored key
     * containing it is nulled in one edit.
     */
    operator fun invoke() {
        Logger.log("[PrivacyPreferences] - clearIabPreferences: ${info.name}", null)

        // Looking for any IAB strings
        val iabKey = info.key ?: return

        // Initializing IAB consent preferences modification
        val editor = preferences.iabPreferences.edit()
        // Removing IAB consent strings
        preferences.iabPreferences.all.filter { (key, _) ->
            key.contains(iabKey)
        }.forEach { (key, _) ->
            editor.putString(key, null)
        }
        // Written asynchronously, but later reads of the same preferences object see the change at
        // once.
        editor.apply()
    }
}
