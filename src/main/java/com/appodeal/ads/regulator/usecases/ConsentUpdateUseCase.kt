/*
 * Turns the callback-based consent info update into a suspending call that yields Result<Unit>.
 * requestConsentInfoUpdate packs its arguments into async request parameters, registers an
 * UpdateCallback that holds the coroutine's continuation, and suspends. onUpdated resumes it with
 * success, and onFailed resumes it with the manager's error as a failure.
 */
package com.appodeal.ads.regulator.usecases

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConsentUpdateUseCase(
    consentManager: ConsentManager,
    private val contextProvider: ContextProvider
) {

    /**
     * Update errors are returned inside the Result rather than thrown; cancelling the calling
     * coroutine ends the wait with a CancellationException.
     */
    suspend fun requestConsentInfoUpdate(
        appKey: String,
        logLevel: Boolean,
        publisherId: String,
        privacyPolicyUri: String
    ): Result<Unit> {
        // The context provider is passed as a function reference, so awaitResumedActivity runs
        // only when the consent manager invokes it, not when these parameters are built.
        return suspendCancellableCoroutine { continuation ->
            ConsentManager.requestConsentInfoUpdate(
                parameters = ConsentUpdateRequestParametersAsync(
                    appKey = appKey,
                    logLevel = logLevel,
                    publisherId = publisherId,
                    privacyPolicyUri = privacyPolicyUri,
                    contextProvider = contextProvider::awaitResumedActivity
                ),
                callback = UpdateCallback(continuation)
            )
        }
    }

    class UpdateCallback(
        private val continuation: Continuation<Result<Unit>>
    ) : ConsentInfoUpdateCallback {
        override fun onFailed(error: ConsentManagerError) {
            continuation.resume(error.asFailure())
        }

        override fun onUpdated() {
            continuation.resume(Unit.asSuccess())
        }
    }
}
