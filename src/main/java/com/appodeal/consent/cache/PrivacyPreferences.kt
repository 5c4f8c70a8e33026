package com.appodeal.consent.cache

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.appodeal.consent.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Both preference fields are lateinit, so reading them before init has assigned them throws
 * UninitializedPropertyAccessException.
 */
internal class PrivacyPreferences {

    /**
     * [SharedPreferences] stored in the "stack_consent_file" file.
     */
    lateinit var stackPreferences: SharedPreferences

    /**
     * Default [SharedPreferences] holding the IAB consent strings.
     */
    lateinit var iabPreferences: SharedPreferences

    private val initialized = AtomicBoolean(false)

    /**
     * Initializes [PrivacyPreferences]. Ensures only one initialization is going to be done.
     */
    suspend fun init(context: Context) = withContext(Dispatchers.IO) {
        // getAndSet lets only the first caller load the files. Later calls wait on the lock until
        // that first call has finished, then skip loading.
        synchronized(initialized) {
            if (!initialized.getAndSet(true)) {
                Logger.log("[PrivacyPreferences] - init", null)
                // Opening preferences may hit disk, which is why init runs on Dispatchers.IO.
                stackPreferences = context.getSharedPreferences("stack_consent_file", Context.MODE_PRIVATE)
                iabPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            }
        }
    }

    /**
     * Collects the locally stored IAB consent strings for the specified [ConsentInfo].
     */
    suspend fun getIabConsent(info: ConsentInfo) = withContext(Dispatchers.IO) {
        GetIabConsent(info, this@PrivacyPreferences)()
    }

    suspend fun saveConsent(info: ConsentInfo) = withContext(Dispatchers.IO) {
        ConsentSync(info, this@PrivacyPreferences)()
    }
}
