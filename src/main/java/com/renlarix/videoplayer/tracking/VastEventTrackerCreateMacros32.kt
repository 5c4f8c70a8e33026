/*
 * Supplies the last known location as "latitude,longitude", gives "-2" when limit tracking is
 * enabled, and gives "-1" when no location is known.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getLastKnownLocationData
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros32: Function1<VastError?, String> {
    override fun invoke(p1: VastError?): String {
        // The limit-tracking check runs first, so no location lookup happens while tracking is
        // limited.
        return if (VideoPlayerSettings.isLimitTrackingEnabled) {
            "-2"
        } else {
            val locationData = getLastKnownLocationData()
            if (locationData != null) {
                "${locationData.latitude},${locationData.longitude}"
            } else {
                "-1"
            }
        }

    }
}
