package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences
import com.appodeal.ads.ext.logInternal

/**
 * Reads a '[key]' value from [preferences] and sends it to [store].
 *
 * @property key String value of the preference key to process.
 * @property store [ConsentStore] instance to load values from and send new values to.
 * @property preferences [SharedPreferences] instance to extract [key] from.
 */
internal class ConsentStringUpdater(
    private val key: String?,
    private val store: ConsentStore,
    private val preferences: SharedPreferences,
) {

    fun update() {
        // Any other key, including null, is ignored and nothing in the store changes.
        when (key) {
            "IABTCF_TCString" -> {
                // The store is reloaded from preferences before this one field is overwritten.
                store.loadFrom(preferences)
                store.tcfTcString = preferences.readString("IABTCF_TCString")
                logInternal("IABSharedPreference", "updateTcfTcString: ${store.tcfTcString}")
            }

            "IABConsent_ConsentString" -> {
                store.loadFrom(preferences)
                store.consentString = preferences.readString("IABConsent_ConsentString")
                logInternal("IABSharedPreference", "updateConsentString: ${store.consentString}")
            }

            "IABUSPrivacy_String" -> {
                store.loadFrom(preferences)
                store.usPrivacyString = preferences.readString("IABUSPrivacy_String")
                logInternal("IABSharedPreference", "updateUSPrivacyString: ${store.usPrivacyString}")
            }

            "IABTCF_ApdPrivacyConsent" -> {
                // Only this value is read, without reloading the store from preferences.
                store.tcfApdPrivacyString = preferences.readString("IABTCF_ApdPrivacyConsent")
                logInternal(
                    "IABSharedPreference",
                    "updateTcfApdPrivacyString: ${store.tcfApdPrivacyString}"
                )
            }
        }
    }

    /**
     * Returns null when the key is absent or the read throws, for example when the stored value is
     * not a String.
     */
    private fun SharedPreferences.readString(key: String): String? {
        return try {
            getString(key, null).takeIf { contains(key) }
        } catch (_: Exception) {
            null
        }
    }
}
