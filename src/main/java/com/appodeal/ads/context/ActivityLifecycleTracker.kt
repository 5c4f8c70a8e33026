/*
 * Turns Android activity and configuration callbacks into updates on a shared ActivityStateHolder.
 * Every activity callback that is not a no-op logs a breadcrumb with the activity's class name.
 * Resume makes the activity current and publishes it through activityHolder and a Resumed state
 * event. Pause and destroy clear the current activity only if it is the one involved, then emit
 * their own state event. Configuration changes are forwarded as events.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.appodeal.ads.analytics.breadcrumbs.BreadcrumbEvent
import com.appodeal.ads.analytics.breadcrumbs.Breadcrumbs
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

class ActivityLifecycleTracker(
    @JvmField val stateHolder: ActivityStateHolder
) : Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Destroyed", activity.javaClass.name)
        }
        // Checking the stored reference keeps a newer activity current. For example, if A is
        // destroyed after B has resumed, B stays current.
        if (stateHolder.currentActivityRef?.get() == activity) {
            // Subscribers get an empty WeakReference rather than null, so get() on it returns
            // null.
            stateHolder.activityHolder.emit(WeakReference(null))
            stateHolder.currentActivityRef = null
        }
        // This event is sent even when the activity was not the current one.
        stateHolder.stateEvents.emit(ActivityProvider.State.Destroyed(WeakReference(activity)))
    }

    override fun onActivityPaused(activity: Activity) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Pause", activity.javaClass.name)
        }
        if (stateHolder.currentActivityRef?.get() == activity) {
            stateHolder.activityHolder.emit(WeakReference(null))
            stateHolder.currentActivityRef = null
        }
        stateHolder.stateEvents.emit(ActivityProvider.State.Paused(WeakReference(activity)))
    }

    override fun onActivityResumed(activity: Activity) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Resume", activity.javaClass.name)
        }
        // The same weak reference goes into currentActivityRef, activityHolder and the Resumed
        // event.
        val ref = WeakReference(activity)
        stateHolder.currentActivityRef = ref
        stateHolder.activityHolder.emit(ref)
        stateHolder.stateEvents.emit(ActivityProvider.State.Resumed(ref))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Configuration changes go only to stateEvents and leave the current activity unchanged.
        stateHolder.stateEvents.emit(ActivityProvider.State.ConfigurationChanged(newConfig))
    }

    override fun onLowMemory() {
        // no-op
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Created", activity.javaClass.name)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Started", activity.javaClass.name)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Breadcrumbs.instance.log {
            BreadcrumbEvent.ActivityLifecycle("Stopped", activity.javaClass.name)
        }
    }
}
