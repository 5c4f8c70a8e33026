/*
 * Runs one of a fixed set of SDK start-up actions, chosen by the integer given to the constructor,
 * on whatever thread executes this Runnable. Most branches make one static call. Branch 18 reads
 * the current flush behavior and calls com.facebook.g.a() unless that behavior is EXPLICIT_ONLY.
 * Branch 19 collects app ids from an event collection, sends a Graph API request for one of them,
 * parses the JSON reply into a com.facebook.internal.g settings object and caches it by app id.
 * Exceptions in the guarded steps of branch 18 and the key read of branch 19 are caught and not
 * rethrown, while the rest of branch 19 can still throw out of run().
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.amazon.device.ads.DtbDeviceRegistration
import com.appsflyer.internal.AFj1uSDK
import com.facebook.GraphRequest
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.inmobi.media.Db
import com.inmobi.media.E4
import com.inmobi.media.E9
import com.inmobi.media.Hb
import com.inmobi.media.Lc
import com.inmobi.media.Y1
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService

import io.sentry.android.ndk.SentryNdk

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet

import org.json.JSONException
import org.json.JSONObject

/**
 * taskId picks the branch in run(): 0 through 25 each map to one action, and any other value goes
 * to the else branch.
 */
class SdkInitTask(@JvmField val taskId: Int) : Runnable {

    private fun doNothing() {
        return
    }

    override fun run() {
        when (taskId) {
            0  -> AlarmManagerSchedulerBroadcastReceiver.a
            1  -> Db.b()
            2  -> DtbDeviceRegistration.a()
            3  -> E4.c()
            4  -> E9.c()
            5  -> E9.a()
            6  -> Hb.f()
            7  -> InMobiSdk.b()
            8  -> InMobiUnifiedIdService.a()
            9  -> Lc.b()
            10 -> Y1.a()
            11 -> com.inmobi.media.b3.K()
            12 -> com.inmobi.media.b3.M()
            13 -> com.inmobi.media.b3.O()
            14 -> com.inmobi.media.b3.I()
            15 -> com.appodeal.ads.o1.a()
            16 -> com.appodeal.ads.t.d.a()
            17 -> AFj1uSDK.a()
            18 -> {
                // Each guarded step below catches Throwable, so a failing SDK call ends the branch
                // quietly instead of propagating out of run().
                com.facebook.appevents.d.a
                // Each step is skipped when its class is listed in DisabledClasses.
                if (!DisabledClasses.classes.contains(com.facebook.appevents.d::class.java)) {
                    try {
                        // The read of f.c happens inside a synchronized block on the object f.a()
                        // returns; if f is listed as disabled or the read throws, the block yields
                        // null.
                        val flushBehavior = synchronized(com.facebook.appevents.f.a()) {
                            if (!DisabledClasses.classes.contains(com.facebook.appevents.f::class.java)) {
                                try {
                                    com.facebook.appevents.f.c
                                } catch (e: Throwable) {
                                    DisabledClasses.classes
                                    null
                                }
                            } else {
                                null
                            }
                        }
                        // A null result from a disabled class or a failed read is not
                        // EXPLICIT_ONLY, so it also goes on to the call below; only an explicit
                        // EXPLICIT_ONLY value skips it.
                        if (flushBehavior != com.facebook.appevents.e.b.EXPLICIT_ONLY) {
                            if (!DisabledClasses.classes.contains(com.facebook.appevents.d::class.java)) {
                                try {
                                    com.facebook.appevents.c.a
                                    // The call runs while holding the class-level lock of c, after
                                    // FlushGuard.state is read.
                                    synchronized(com.facebook.appevents.c::class.java) {
                                        FlushGuard.state
                                        com.facebook.g.a()
                                    }
                                } catch (e: Throwable) {
                                    // The exception is dropped and run() returns normally.
                                    DisabledClasses.classes
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Catches anything thrown while reading the flush behavior, so that
                        // failure also ends the branch without an exception.
                        DisabledClasses.classes
                    }
                }
            }
            19 -> {
                // A HashSet, so app ids shared by several keys are kept once.
                val appIDs = HashSet<String>()
                com.facebook.appevents.d.a
                // The key set is read while holding the event collection's lock; a disabled class
                // or a throw gives null, which orEmpty() turns into no ids, and the branch then
                // ends without any request.
                val keysCopy: Set<com.facebook.appevents.a>? =
                    if (!DisabledClasses.classes.contains(com.facebook.appevents.d::class.java)) {
                        try {
                            val eventCollection = com.facebook.appevents.d.a
                            synchronized(eventCollection) {
                                eventCollection.a.keys
                            }
                        } catch (e: Throwable) {
                            DisabledClasses.classes
                            null
                        }
                    } else {
                        null
                    }
                for (accessTokenAppId in keysCopy.orEmpty()) {
                    appIDs.add(accessTokenAppId.b)
                }
                // Only the first app id is fetched.
                val iterator = appIDs.iterator()
                // HashSet iteration order is unspecified, so when there are several ids, which one
                // is chosen is not fixed.
                if (iterator.hasNext()) {
                    val appID = iterator.next()
                    val parameters = Bundle()
                    val fields = ArrayList<String>()
                    fields.addAll(com.facebook.internal.h.b)
                    // The field names from h.b are joined with commas, so a list of "x" and "y"
                    // becomes the single parameter "x,y".
                    parameters.putString("fields", TextUtils.join(",", fields))
                    // The request targets the "app" path with the other constructor arguments
                    // null, and its field c is then set to the bundle built above.
                    val request = GraphRequest(null, "app", null, null, null)
                    request.c = parameters
                    val batch = com.facebook.l(arrayOf(request).toList())
                    com.facebook.internal.n.b(batch)
                    var connection: HttpURLConnection? = null
                    // connection stays null if GraphRequest.b.i throws. In that case an error
                    // response list is built from the caught exception wrapped in com.facebook.f
                    // and used in place of a network reply.
                    val responses = try {
                        var error: Exception? = null
                        try {
                            connection = GraphRequest.b.i(batch)
                        } catch (e: Exception) {
                            error = e
                        }
                        if (connection != null) {
                            GraphRequest.b.b(batch, connection)
                        } else {
                            val errorResponses = com.facebook.m.a.a(batch.d, null, com.facebook.f(error))
                            GraphRequest.b.f(batch, errorResponses)
                            errorResponses
                        }
                    } finally {
                        // Runs whether or not a connection was obtained, so m.c receives the
                        // connection or null.
                        com.facebook.internal.m.c(connection)
                    }
                    // The batch holds exactly one request, so any other response count throws
                    // com.facebook.f out of run().
                    if (responses.size != 1) {
                        throw com.facebook.f("invalid state: expected a single response")
                    }
                    // A null d is treated as an empty object, so every optX lookup below falls
                    // back to its default.
                    val settingsJson = responses[0].d ?: JSONObject()

                    val errorCategories = settingsJson.optJSONArray("android_sdk_error_categories")
                    var errorClassification: com.facebook.internal.a? = null
                    // Each category's name, matched ignoring case, picks one of three slots.
                    // Entries that are not objects and unknown names are skipped, and a later
                    // category with the same name overwrites an earlier one.
                    if (errorCategories != null) {
                        var otherErrors: HashMap<Int, Set<Int>?>? = null
                        var transientErrors: HashMap<Int, Set<Int>?>? = null
                        var loginRecoverableErrors: HashMap<Int, Set<Int>?>? = null
                        var otherRecoveryMessage: String? = null
                        var transientRecoveryMessage: String? = null
                        var loginRecoverableRecoveryMessage: String? = null
                        for (i in 0 until errorCategories.length()) {
                            val category = errorCategories.optJSONObject(i)
                            if (category != null) {
                                val name = category.optString("name")
                                if (name != null) {
                                    if (name.equals("other", ignoreCase = true)) {
                                        // Passing null as the fallback leaves the message null
                                        // when the key is absent, instead of an empty string.
                                        otherRecoveryMessage = category.optString("recovery_message", null)
                                        otherErrors = com.facebook.internal.a.a.b(category)
                                    } else if (name.equals("transient", ignoreCase = true)) {
                                        transientRecoveryMessage = category.optString("recovery_message", null)
                                        transientErrors = com.facebook.internal.a.a.b(category)
                                    } else if (name.equals("login_recoverable", ignoreCase = true)) {
                                        loginRecoverableRecoveryMessage = category.optString("recovery_message", null)
                                        loginRecoverableErrors = com.facebook.internal.a.a.b(category)
                                    }
                                }
                            }
                        }
                        // Built whenever the array exists, even if no category matched, in which
                        // case all six arguments are null.
                        errorClassification = com.facebook.internal.a(
                            otherErrors,
                            transientErrors,
                            loginRecoverableErrors,
                            otherRecoveryMessage,
                            transientRecoveryMessage,
                            loginRecoverableRecoveryMessage
                        )
                    }
                    // Without the array, a shared default is created once under the lock a.d,
                    // stored in a.e, and reused on later runs.
                    val classification = errorClassification ?: synchronized(com.facebook.internal.a.d) {
                        if (com.facebook.internal.a.e == null) {
                            com.facebook.internal.a.e = com.facebook.internal.a.a.a()
                        }
                        com.facebook.internal.a.e
                            ?: throw NullPointerException("null cannot be cast to non-null type com.facebook.internal.FacebookRequestErrorClassification")
                    }

                    // Single bits of the bitmask become flags; for example 0x118 (280) sets the 8,
                    // 16 and 256 flags and leaves 32 and 16384 false, and a missing key gives 0,
                    // so every flag is false.
                    val featureBitmask = settingsJson.optInt("app_events_feature_bitmask", 0)
                    val featureBit8 = (featureBitmask and 8) != 0
                    val featureBit16 = (featureBitmask and 0x10) != 0
                    val featureBit32 = (featureBitmask and 0x20) != 0
                    val featureBit256 = (featureBitmask and 0x100) != 0
                    val featureBit16384 = (featureBitmask and 0x4000) != 0

                    // Kept as a raw JSONArray, or null when the key is absent, and passed
                    // unchanged into the settings object.
                    val eventMapping = settingsJson.optJSONArray("auto_event_mapping_android")
                    if (eventMapping != null) {
                        com.facebook.internal.i.a
                        val unityFlag: Boolean? = null
                        if (unityFlag == true) {
                            val mapping = eventMapping.toString()
                            try {
                                if (UnityBridge.unityPlayer == null) {
                                    UnityBridge.unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                                }
                                val unityPlayer = UnityBridge.unityPlayer
                                    ?: throw UninitializedPropertyAccessException("lateinit property unityPlayer has not been initialized")
                                val method = unityPlayer.getMethod(
                                    "UnitySendMessage",
                                    String::class.java,
                                    String::class.java,
                                    String::class.java
                                )
                                method.invoke(unityPlayer, "UnityFacebookSDKPlugin", "OnReceiveMapping", mapping)
                            } catch (e: Exception) {
                                Log.e(UnityBridge.tag, "Failed to send message to Unity", e)
                            }
                        }
                    }

                    val supportsImplicitSdkLogging = settingsJson.optBoolean("supports_implicit_sdk_logging", false)
                    val nuxContent = settingsJson.optString("gdpv4_nux_content", "")
                    val nuxEnabled = settingsJson.optBoolean("gdpv4_nux_enabled", false)
                    SessionSettings.state
                    val sessionTimeout = settingsJson.optInt("app_events_session_timeout", 60)
                    // optLong gives 0 when the key is missing, which selects no smart-login
                    // options.
                    val seamlessLogin = settingsJson.optLong("seamless_login")
                    val smartLoginOptions = EnumSet.noneOf(com.facebook.internal.l::class.java)
                    // Each option whose mask b shares any bit with seamless_login is added; for
                    // example a value of 3 picks every option whose mask contains bit 1 or bit 2.
                    for (option in com.facebook.internal.l.d) {
                        if ((seamlessLogin and option.b) != 0L) {
                            smartLoginOptions.add(option)
                        }
                    }

                    // Builds a two-level map of dialog name to feature name to config from entries
                    // named "dialog|feature". For example "share|video" is stored under "share"
                    // and then "video"; a name without exactly one '|' is skipped.
                    val dialogConfigs = settingsJson.optJSONObject("android_dialog_configs")
                    val dialogConfigurations = HashMap<String, MutableMap<String, com.facebook.internal.g.b>>()
                    if (dialogConfigs != null) {
                        val data = dialogConfigs.optJSONArray("data")
                        if (data != null) {
                            for (i in 0 until data.length()) {
                                val entry = data.optJSONObject(i)
                                val name = entry.optString("name")
                                var config: com.facebook.internal.g.b? = null
                                if (!com.facebook.internal.m.d(name)) {
                                    // Kotlin's split(String) treats "|" literally, not as a
                                    // regular expression.
                                    val parts = name.split("|")
                                    if (parts.size == 2) {
                                        val dialogName = parts.first()
                                        val featureName = parts.last()
                                        if (!com.facebook.internal.m.d(dialogName) && !com.facebook.internal.m.d(featureName)) {
                                            val urlString = entry.optString("url")
                                            val url = if (!com.facebook.internal.m.d(urlString)) Uri.parse(urlString) else null
                                            val versionsArray = entry.optJSONArray("versions")
                                            val versions: IntArray?
                                            if (versionsArray != null) {
                                                val count = versionsArray.length()
                                                versions = IntArray(count)
                                                for (j in 0 until count) {
                                                    // optInt already converts numeric strings. A value
                                                    // that cannot be read as an int is retried with
                                                    // parseInt and, if that fails, stays -1, so the
                                                    // array ["7", "x", 9] becomes [7, -1, 9].
                                                    var version = versionsArray.optInt(j, -1)
                                                    if (version == -1) {
                                                        val versionString = versionsArray.optString(j)
                                                        if (!com.facebook.internal.m.d(versionString)) {
                                                            try {
                                                                version = Integer.parseInt(versionString)
                                                            } catch (e: NumberFormatException) {
                                                                com.facebook.internal.m.e(e, "FacebookSDK")
                                                                version = -1
                                                            }
                                                        }
                                                    }
                                                    versions[j] = version
                                                }
                                            } else {
                                                versions = null
                                            }
                                            config = com.facebook.internal.g.b(dialogName, featureName, url, versions)
                                        }
                                    }
                                }
                                // A later entry with the same dialog and feature name replaces the
                                // earlier config in the inner map.
                                if (config != null) {
                                    val configName = config.a
                                    var featureMap = dialogConfigurations[configName]
                                    if (featureMap == null) {
                                        featureMap = HashMap()
                                        dialogConfigurations[configName] = featureMap
                                    }
                                    featureMap[config.b] = config
                                }
                            }
                        }
                    }

                    // optString without a fallback returns an empty string, not null, when the key
                    // is absent.
                    val smartLoginBookmarkIconUrl = settingsJson.optString("smart_login_bookmark_icon_url")
                    val smartLoginMenuIconUrl = settingsJson.optString("smart_login_menu_icon_url")
                    val sdkUpdateMessage = settingsJson.optString("sdk_update_message")
                    val aamRules = settingsJson.optString("aam_rules")
                    val suggestedEventsSetting = settingsJson.optString("suggested_events_setting")
                    val restrictiveDataFilterParams = settingsJson.optString("restrictive_data_filter_params")
                    // A missing protected_mode_rules object or sub-array gives null through the
                    // safe calls; this also holds for the three lookups further down.
                    val standardParams = settingsJson.optJSONObject("protected_mode_rules")?.optJSONArray("standard_params")
                    val macaRules = settingsJson.optJSONObject("protected_mode_rules")?.optJSONArray("maca_rules")
                    val autoLogValues = HashMap<String, Boolean>()
                    // Only keys that are present and not JSON null are read. A value that
                    // getBoolean cannot convert throws JSONException, which is passed to m.e, and
                    // that key is left out of the map.
                    if (!settingsJson.isNull("auto_log_app_events_default")) {
                        try {
                            autoLogValues["auto_log_app_events_default"] =
                                settingsJson.getBoolean("auto_log_app_events_default")
                        } catch (e: JSONException) {
                            com.facebook.internal.m.e(e, "FacebookSDK")
                        }
                    }
                    if (!settingsJson.isNull("auto_log_app_events_enabled")) {
                        try {
                            autoLogValues["auto_log_app_events_enabled"] =
                                settingsJson.getBoolean("auto_log_app_events_enabled")
                        } catch (e: JSONException) {
                            com.facebook.internal.m.e(e, "FacebookSDK")
                        }
                    }
                    // An empty map becomes null, so settings with neither key receive null rather
                    // than an empty map.
                    val migratedAutoLogValues = if (autoLogValues.isEmpty()) null else autoLogValues
                    val blocklistEvents = settingsJson.optJSONObject("protected_mode_rules")?.optJSONArray("blocklist_events")
                    val redactedEvents = settingsJson.optJSONObject("protected_mode_rules")?.optJSONArray("redacted_events")
                    val sensitiveParams = settingsJson.optJSONObject("protected_mode_rules")?.optJSONArray("sensitive_params")
                    // Arguments are positional and include several adjacent Booleans and Strings,
                    // so swapping two of the same type would still compile; keep this order
                    // matched to the constructor of g.
                    val settings = com.facebook.internal.g(
                        supportsImplicitSdkLogging,
                        nuxContent,
                        nuxEnabled,
                        sessionTimeout,
                        smartLoginOptions,
                        dialogConfigurations,
                        featureBit8,
                        classification,
                        smartLoginBookmarkIconUrl,
                        smartLoginMenuIconUrl,
                        featureBit16,
                        featureBit32,
                        eventMapping,
                        sdkUpdateMessage,
                        featureBit256,
                        featureBit16384,
                        aamRules,
                        suggestedEventsSetting,
                        restrictiveDataFilterParams,
                        standardParams,
                        macaRules,
                        migratedAutoLogValues,
                        blocklistEvents,
                        redactedEvents,
                        sensitiveParams
                    )
                    // Stores the settings under the chosen app id in h.c, replacing any earlier
                    // entry for that id, then calls com.facebook.g.b().
                    com.facebook.internal.h.c.put(appID, settings)
                    com.facebook.g.b()
                }
            }
            20 -> ""
            // Stores the calling thread's id from Process.myTid() in f.b, so it records whichever
            // thread runs this task.
            21 -> io.sentry.android.core.internal.util.f.b = android.os.Process.myTid()
            22 -> SentryNdk.a()
            23 -> com.applovin.impl.yp.c()
            24 -> io.appmetrica.analytics.impl.k0.e()
            25 -> com.inmobi.media.n2.a()
            else -> {
                // Any taskId outside 0 through 25, including negative values, reaches this call.
                com.ironsource.oq.g()
            }
        }
    }
}
