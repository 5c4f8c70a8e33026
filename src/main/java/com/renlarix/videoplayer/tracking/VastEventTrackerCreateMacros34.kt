/*
 * Supplies the supported video containers, URI-encoded, as a macro value for any error passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros34: Function1<VastError?, String> {
    override fun invoke(p1: VastError?): String {
        // An empty encoded string is treated as missing and replaced by "-1", so an empty
        // container set never yields an empty value.
        return VideoPlayerSettings.supportedVideoContainers.encodeUriComponent()
            .takeIf { it.isNotEmpty() }
            ?: "-1"
    }

}
