/*
 * Supplies the value of IfaType.ANDROID_ID as a fixed macro value, independent of settings or
 * error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros30: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = IfaType.ANDROID_ID.value
}
