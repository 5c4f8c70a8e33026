package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import java.lang.ref.WeakReference

/**
 * Holds a weak reference to an activity and provides it while it is alive and not disabled.
 */
class ActivityHolder(contextProvider: ContextSource) {

    val contextProvider: ContextProvider = contextProvider

    var disabled: Boolean = false

    var activityRef: WeakReference<Activity>? = null

    val activity: Activity?
        get() {
            // Null unless the ref exists, its activity is not collected or destroyed, and the
            // holder is not disabled.
            val result = activityRef
                ?.takeIf { ref -> ref.get().let { it != null && !it.isDestroyed } && !disabled }
                ?.get()
            logInternal(TAG, "Retrieving provided activity: $result")
            return result
        }

}

private const val TAG: String = "AutoOnResumeActivityHolder"
