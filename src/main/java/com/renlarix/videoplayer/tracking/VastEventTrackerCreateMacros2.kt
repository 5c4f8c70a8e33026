/*
 * Builds a macro value from the supported API frameworks in VideoPlayerSettings, encoded for URI
 * use, and ignores the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros2: Function1<VastError?, String> {
    /**
     * Each framework is reduced to its value's string before the list is passed to
     * encodeUriComponent.
     */
    override fun invoke(p1: VastError?) = VideoPlayerSettings.supportedApiFrameworks
        .map { it.value.toString() }
        .encodeUriComponent()
}
