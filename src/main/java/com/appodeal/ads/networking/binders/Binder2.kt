/*
 * Declares a closed family of immutable value holders, each grouping one slice of data: session
 * timing, earlier sessions, adapters, app and device basics, services, connection, user, segment,
 * advertising identifier, location, ad request, get flags and revenue. They share no state and
 * need no order of construction. Each holder only carries values handed to its constructor, with
 * no logic of its own.
 */
package com.appodeal.ads.networking.binders

import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Because the interface is sealed, every implementation must live in this package and module, so a
 * `when` over Binder2 can list all cases without an else branch.
 */
sealed interface Binder2 {
    /**
     * Most timings come in pairs, one in seconds and one in monotonic milliseconds, so both clocks
     * travel together.
     */
    data class Session(
        val sessionId: Long,
        val sessionUuid: String?,
        val sessionUptimeSec: Long,
        val sessionUptimeMonotonicMs: Long,
        val sessionStartSec: Long,
        val sessionStartMonotonicMs: Long,
        val appUptimeSec: Long,
        val appUptimeMonotonicMs: Long,
        val appSessionAverageLengthSec: Long,
        val appSessionAverageLengthMonotonicMs: Long
    ): Binder2

    data class Sessions(
        val previousSessions: JSONArray
    ): Binder2

    data class Adapters(
        val adapters: Map<String, Adapter>
    ): Binder2

    /**
     * The `os` parameter defaults to "Android" but sits before required parameters, so callers can
     * omit it only when they pass the later arguments by name.
     */
    data class Base(
        val appKey: String,
        val sdk: String,
        val os: String = "Android",
        val osVersion: String,
        val osv: String,
        val platform: String,
        val android: String,
        val androidLevel: Int,
        val packageName: String,
        val packageVersion: String?,
        val versionCode: Int?,
        val installTime: Long?,
        val installer: String?,
        val appodealFramework: String?,
        val appodealFrameworkVersion: String?,
        val appodealPluginVersion: String?,
        val screenPxRatio: Double,
        val deviceType: String,
        val httpAllowed: Boolean,
        val manufacturer: String,
        val deviceModelManufacturer: String,
        val rooted: Boolean,
        val webviewVersion: String?,
        val screenWidth: Int,
        val screenHeight: Int,
        val crr: String?,
        val battery: Double,
        val storageSize: Long,
        val storageFree: Long,
        val storageUsed: Long,
        val ramSize: Long,
        val ramFree: Long,
        val ramUsed: Long,
        val cpuUsage: Double,
        val coppa: Boolean,
        val testMode: Boolean?,
        val extensions: JSONObject?
    ): Binder2

    /**
     * Unlike most holders here, this is a plain class, so two instances are equal only if they are
     * the same object and there is no copy().
     */
    class ServicesData(
        val serviceData: List<ServiceData>,
    ): Binder2

    /**
     * Also a plain class, so it has identity equality and no generated toString.
     */
    class Services(
        val serviceInfos: List<ServiceInfo>
    ): Binder2

    data class Connection(
        val connection: String?,
        val connectionSubtype: String?,
    ): Binder2

    data class User(
        val userId: String?,
        val userLocale: String,
        val userIabConsentData: JSONObject?,
        val userToken: JSONObject?,
        val userAgent: String?,
        val userTimezone: String,
        val userLocalTime: Long
    ): Binder2

    data class Segment(
        val customState: JSONObject
    ): Binder2

    data class Advertising(
        val ifa: String,
        val advertisingTracking: String,
        val advertisingIdGenerated: Boolean
    ): Binder2

    data class Location(
        val locationType: Int?,
        val latitude: Float?,
        val longitude: Float?
    ): Binder2

    /**
     * The show, click and finish timestamps are nullable, so each may be absent independently,
     * while `segmentId` is always required.
     */
    data class AdRequest(
        val adType: String,
        val rewardedVideo: Boolean?,
        val largeBanners: Boolean?,
        val mainId: String?,
        val segmentId: Long,
        val showTimeStamp: Long?,
        val clickTimeStamp: Long?,
        val finishTimeStamp: Long?,
        val impressionId: String?,
    ): Binder2

    data class Get(
        val adTypeDebug: Boolean?,
        val checkSdkVersion: Boolean?,
    ): Binder2

    /**
     * Only `placementId` and `placementName` are non-null; every other revenue detail may be
     * missing.
     */
    data class Revenue(
        val unitName: String?,
        val networkName: String?,
        val placementId: Int,
        val placementName: String,
        val revenue: Double?,
        val currency: String?,
        val precision: String?,
        val demandSource: String?,
        val ext: JSONObject?
    ): Binder2
}
