/*
 * Supplies the device IP from VideoPlayerSettings, URI-encoded, falling back to "-1" when no IP is
 * set.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros22: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = VideoPlayerSettings.deviceIp?.encodeUriComponent() ?: "-1"
}
