/*
 * Supplies the fixed macro value "0" regardless of the error passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros37: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "0"
}
