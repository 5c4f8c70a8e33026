/*
 * Reports the limit-tracking setting as a flag: "1" when isLimitTrackingEnabled is true, otherwise
 * "0", ignoring the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros33: Function1<VastError?, String> {
    override fun invoke(p1: VastError?): String {
        return if (VideoPlayerSettings.isLimitTrackingEnabled) {
            "1"
        } else {
            "0"
        }
    }
}
