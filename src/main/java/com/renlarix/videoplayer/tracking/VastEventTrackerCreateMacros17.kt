/*
 * Supplies the supported click type's value, as a string, as a macro value, whatever error is
 * passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros17: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "" + VideoPlayerSettings.supportedClickType.value.toString()
}
