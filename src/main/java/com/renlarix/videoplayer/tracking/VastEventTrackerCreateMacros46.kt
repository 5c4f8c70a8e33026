/*
 * Yields the constant macro value "-1" for any error, null included.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros46: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "-1"
}
