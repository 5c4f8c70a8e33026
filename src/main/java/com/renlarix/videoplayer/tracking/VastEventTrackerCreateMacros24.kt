/*
 * Yields the constant macro value "-1" regardless of the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros24: Function1<VastError?, String> {
    override fun invoke(v: VastError?) = "-1"
}
