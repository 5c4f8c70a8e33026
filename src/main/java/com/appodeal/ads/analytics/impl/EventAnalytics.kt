/*
 * Builds a flat, string-keyed parameter map for one analytics event by dispatching on the event's
 * sealed type with nested `when` expressions, each of which must cover every subtype. Ad unit and
 * ad impression events first build a base map from their shared parameter object, then add the
 * subtype's own entries with `+`, so the right-hand map wins if a key appears in both. Branches
 * for events with no parameters produce null, and the final step turns that into an empty map, so
 * callers never get null. Yes/no outcomes are stored as the strings "TRUE" and "FALSE" rather than
 * as Boolean values.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.WaterfallResult

/*
Converts analytics events into the parameter maps sent with them
 */
internal object EventAnalytics {

    /**
     * Each constant is the exact key written into the maps, so editing one renames that parameter
     * for every event that uses it.
     */
    private const val AD_TYPE = "ad_type"
    private const val RESULT = "result"
    private const val IMP_ID = "impid"
    private const val MAIN_ID = "main_id"
    private const val WATERFALL_TYPE = "waterfall_type"
    private const val ECPM = "ecpm"
    private const val ADUNIT_NAME = "adunit_name"
    private const val NETWORK = "network"
    private const val REVENUE = "revenue"
    private const val PRECISION = "precision"
    private const val CURRENCY = "currency"
    private const val DEMAND_SOURCE = "demand_source"
    private const val PLACEMENT_ID = "placement_id"
    private const val NETWORK_ERROR = "network_error"
    private const val APPODEAL_SDK_ERROR = "appodeal_sdk_error"
    private const val TIMESTAMP_START = "timestamp_start"
    private const val TIMESTAMP_FINISH = "timestamp_finish"

    @JvmStatic
    fun toAnalyticsParams(event: Event): Map<String, Any?> {
        // The map is declared nullable so the null branches and both the mutable and read-only map
        // branches fit one type; a null here becomes an empty map at the return.
        val map: Map<String, Any?>? = when (event) {
            is PublicApiEvent -> {
                // Because this `when` is used as an expression with no `else`, adding a new
                // `PublicApiEvent` subtype stops compilation until it is mapped here.
                when (event) {
                    // `SdkApiInitialized` is matched as a single object, not with `is`, and sends
                    // no parameters.
                    PublicApiEvent.SdkApiInitialized -> null
                    is PublicApiEvent.SdkApiCache -> mutableMapOf(
                        AD_TYPE to event.adType.convert()
                    )

                    is PublicApiEvent.SdkApiCanShow -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        RESULT to event.result.code
                    )

                    is PublicApiEvent.SdkApiHide -> mutableMapOf(
                        AD_TYPE to event.adType.convert()
                    )

                    is PublicApiEvent.SdkApiIsLoaded -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        RESULT to if (event.isLoaded) "TRUE" else "FALSE"
                    )

                    is PublicApiEvent.SdkApiShow -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        RESULT to event.result.code
                    )
                }
            }

            is MediationEvent -> {
                // Every waterfall event carries `ad_type`, `impid` and `main_id`; finish, cancel
                // and round-finish also add a result, and round events add `waterfall_type`.
                when (event) {
                    is MediationEvent.WaterfallStart -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        IMP_ID to event.impressionId,
                        MAIN_ID to event.mainId
                    )

                    is MediationEvent.WaterfallFinish -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        IMP_ID to event.impressionId,
                        MAIN_ID to event.mainId
                    ).apply {
                        // `apply` fills in the result after the map is built, so the keys depend
                        // on the outcome: `NoFill` adds only `result = "FALSE"` and no `ecpm` key,
                        // while `Loaded` with an ecpm of 1.5 yields `ad_type`, `impid`, `main_id`,
                        // `result = "TRUE"` and `ecpm = 1.5`.
                        when (event.result) {
                            WaterfallResult.NoFill -> {
                                put(RESULT, "FALSE")
                            }

                            is WaterfallResult.Loaded -> {
                                put(RESULT, "TRUE")
                                put(ECPM, event.result.ecpm)
                            }
                        }
                    }

                    is MediationEvent.WaterfallCancel -> mutableMapOf(
                        AD_TYPE to event.adType.convert(),
                        IMP_ID to event.impressionId,
                        MAIN_ID to event.mainId
                    ).apply {
                        // A cancel is reported the same way as a finish, so a cancelled waterfall
                        // whose result is `Loaded` still reports `TRUE` and its ecpm.
                        when (event.result) {
                            WaterfallResult.NoFill -> {
                                put(RESULT, "FALSE")
                            }

                            is WaterfallResult.Loaded -> {
                                put(RESULT, "TRUE")
                                put(ECPM, event.result.ecpm)
                            }
                        }
                    }

                    is MediationEvent.WaterfallRoundStart -> mutableMapOf(
                        WATERFALL_TYPE to event.waterfallType.code,
                        AD_TYPE to event.adType.convert(),
                        IMP_ID to event.impressionId,
                        MAIN_ID to event.mainId
                    )

                    is MediationEvent.WaterfallRoundFinish -> mutableMapOf(
                        WATERFALL_TYPE to event.waterfallType.code,
                        AD_TYPE to event.adType.convert(),
                        IMP_ID to event.impressionId,
                        MAIN_ID to event.mainId
                    ).apply {
                        // Round finish uses the same result encoding as the whole-waterfall
                        // finish, plus the round's `waterfall_type` code.
                        when (event.result) {
                            WaterfallResult.NoFill -> {
                                put(RESULT, "FALSE")
                            }

                            is WaterfallResult.Loaded -> {
                                put(RESULT, "TRUE")
                                put(ECPM, event.result.ecpm)
                            }
                        }
                    }
                }
            }

            is AdUnitsEvent -> {
                // `with` makes the shared ad unit fields readable without a prefix; `+` creates a
                // new read-only map that joins these six base keys with the subtype's extra keys.
                with(event.adUnitParams) {
                    mapOf(
                        WATERFALL_TYPE to waterfallType.code,
                        AD_TYPE to adType.convert(),
                        IMP_ID to impressionId,
                        ADUNIT_NAME to adUnitName,
                        ECPM to ecpm,
                        NETWORK to adNetwork
                    )
                } + when (event) {
                    is AdUnitsEvent.AdUnitStart,
                    is AdUnitsEvent.AdUnitExpired -> {
                        // Start and expiry add nothing, so their map holds only the six shared ad
                        // unit keys.
                        mapOf<String, Any?>()
                    }

                    is AdUnitsEvent.AdUnitFinish -> {
                        // Finish adds the result's `code` value instead of the `TRUE`/`FALSE`
                        // strings that waterfall events use.
                        mapOf(
                            RESULT to event.result.code
                        )
                    }

                    is AdUnitsEvent.AdUnitRevenue -> {
                        // A null `precision` still adds a `precision` key whose value is null,
                        // because `?.code` yields null and `mapOf` keeps null values.
                        mapOf(
                            REVENUE to event.revenue,
                            PRECISION to event.precision?.code,
                            CURRENCY to event.currency,
                            DEMAND_SOURCE to event.demandSource
                        )
                    }
                }
            }

            is AdImpressionEvent -> {
                // Impression events share six base keys, including `placement_id`, which ad unit
                // events do not send.
                with(event.adImpressionParams) {
                    mapOf(
                        AD_TYPE to adType.convert(),
                        IMP_ID to impressionId,
                        PLACEMENT_ID to placementId,
                        NETWORK to adNetwork,
                        ADUNIT_NAME to adUnitName,
                        ECPM to ecpm
                    )
                } + when (event) {
                    is AdImpressionEvent.AdClicked,
                    is AdImpressionEvent.AdClosed,
                    is AdImpressionEvent.AdRewarded,
                    is AdImpressionEvent.AdShown,
                    is AdImpressionEvent.AdViewRender -> {
                        // These five impression kinds report only the shared impression fields.
                        mapOf<String, Any?>()
                    }

                    is AdImpressionEvent.AdShowFailed -> {
                        // A failed show adds both error values side by side under separate keys,
                        // `network_error` and `appodeal_sdk_error`.
                        mapOf(
                            NETWORK_ERROR to event.networkError,
                            APPODEAL_SDK_ERROR to event.appodealSdkError
                        )
                    }
                }
            }

            is AppEvent -> {
                // App events add no parameters here, so they produce an empty map.
                null
            }

            is SdkInternalEvent -> {
                // Internal SDK events pass their start and finish timestamps through without
                // changing them; which other keys are present varies by subtype.
                when (event) {
                    is SdkInternalEvent.SdkInternalCmp -> {
                        mapOf(
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs
                        )
                    }

                    is SdkInternalEvent.SdkInternalConfig -> {
                        // The config request outcome is encoded with the same `TRUE`/`FALSE`
                        // strings as the public is-loaded check.
                        mapOf(
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs,
                            RESULT to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkInternalInit -> {
                        // Initialization uses the same three keys as config: start, finish and
                        // result.
                        mapOf(
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs,
                            RESULT to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkInternalGet -> {
                        // Get and post-bid differ from config and init only by also adding
                        // `ad_type`.
                        mapOf(
                            AD_TYPE to event.adType.convert(),
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs,
                            RESULT to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkInternalPostBid -> {
                        // Post-bid uses the same four keys as get.
                        mapOf(
                            AD_TYPE to event.adType.convert(),
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs,
                            RESULT to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkRender -> {
                        // Render has no finish timestamp, and its result is the result's `code`
                        // value rather than a `TRUE`/`FALSE` string.
                        mapOf(
                            AD_TYPE to event.adType.convert(),
                            TIMESTAMP_START to event.timestampStartMs,
                            RESULT to event.result.code
                        )
                    }

                    is SdkInternalEvent.SdkInitializationFinished -> {
                        // The initialization-finished event sends only its two timestamps, with no
                        // result key.
                        mapOf(
                            TIMESTAMP_START to event.timestampStartMs,
                            TIMESTAMP_FINISH to event.timestampFinishMs
                        )
                    }
                }
            }
        }

        // `orEmpty()` replaces a null map from the no-parameter branches with an empty map, so
        // callers always receive a non-null map.
        return map.orEmpty()
    }
}
