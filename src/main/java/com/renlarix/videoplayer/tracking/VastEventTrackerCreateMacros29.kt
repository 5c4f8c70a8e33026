/*
 * Supplies the advertising ID from VideoPlayerSettings as is, without URI encoding, or "-1" when
 * none is set.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros29: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = VideoPlayerSettings.advertisingId ?: "-1"
}
