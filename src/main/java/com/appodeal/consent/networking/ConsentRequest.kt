/*
 * Holds the app, device, SDK, consent and COPPA data for one consent check, and serializes it as a
 * UTF-8 JSON request body. The nested info classes only carry values. toBytes passes this request
 * to per-section block functions, which fill the nested "app", "device" and "sdk" objects. It then
 * adds the consent object, the COPPA flag and the request format version.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.jsonObject
import org.json.JSONObject

internal class ConsentRequest(
    val app: AppInfo,
    val device: DeviceInfo,
    val sdk: SdkInfo,
    val consent: JSONObject,
    val coppa: Boolean?
) {
    /**
     * This constant is sent under the "ver" key, not under a key named "version".
     */
    val version = "3.4.2"

    class AppInfo(
        val key: String,
        val packageName: String,
        val packageVersion: String,
        val admobAppId: String?
    )

    class DeviceInfo(
        val advertisingId: String,
        val limitAdTracking: Boolean,
        val sessionId: String?,
        val manufacturer: String,
        val model: String,
        val screenWidth: Int,
        val screenHeight: Int,
        val density: Float,
        val osVersion: String,
        val language: String,
        val timezone: String,
        val country: String,
        val userAgent: String
    ) {
        /**
         * This constructor is for callers that have no session ID, and it passes null as
         * sessionId.
         */
        constructor(
            advertisingId: String,
            limitAdTracking: Boolean,
            manufacturer: String,
            model: String,
            screenWidth: Int,
            screenHeight: Int,
            density: Float,
            osVersion: String,
            language: String,
            timezone: String,
            country: String,
            userAgent: String
        ): this(
            advertisingId,
            limitAdTracking,
            null,
            manufacturer,
            model,
            screenWidth,
            screenHeight,
            density,
            osVersion,
            language,
            timezone,
            country,
            userAgent
        )
    }

    class SdkInfo(
        val id: String?,
        val version: String?
    )

    /**
     * The top-level keys are app, device, sdk, consent, coppa and ver. If the built object's
     * toString yields null, an empty byte array is returned instead.
     */
    fun toBytes(): ByteArray {
        return jsonObject {
            hasObject("app", jsonObject(AppInfoBlock(this@ConsentRequest)))
            hasObject("device", jsonObject(DeviceInfoBlock(this@ConsentRequest)))
            hasObject("sdk", jsonObject(SdkInfoBlock(this@ConsentRequest)))
            hasObject("consent", consent)
            hasValue("coppa", coppa)
            hasValue("ver", version)
        }.toString()?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
    }

}
