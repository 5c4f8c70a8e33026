/*
 * Turns the callback-based consent form load into a suspending call that yields
 * Result<ConsentForm>. loadConsentForm suspends and hands ConsentManager.load two listeners that
 * share one continuation. The success listener resumes it with the form, and the failure listener
 * resumes it with the manager's error as a failed Result.
 */
package com.appodeal.ads.regulator.usecases

import android.content.Context
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Use case to load a consent form.
 */
internal class ConsentFormLoader(consentManager: ConsentManager) {

    /**
     * Load errors come back inside the Result, not as thrown exceptions; cancelling the calling
     * coroutine ends the wait with a CancellationException.
     */
    suspend fun loadConsentForm(context: Context): Result<ConsentForm> {
        return suspendCancellableCoroutine { continuation ->
            ConsentManager.load(
                context = context,
                onSuccess = FormLoadSuccessListener(continuation),
                onFailure = FormLoadFailureListener(continuation)
            )
        }
    }

    /**
     * Keeps the continuation so that a later SDK callback can resume the suspended caller.
     */
    private class FormLoadSuccessListener(
        private val continuation: Continuation<Result<ConsentForm>>
    ) : OnConsentFormLoadSuccessListener {
        override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
            continuation.resume(consentForm.asSuccess())
        }
    }

    private class FormLoadFailureListener(
        private val continuation: Continuation<Result<ConsentForm>>
    ) : OnConsentFormLoadFailureListener {
        override fun onConsentFormLoadFailure(consentError: ConsentManagerError) {
            continuation.resume(consentError.asFailure())
        }
    }
}
