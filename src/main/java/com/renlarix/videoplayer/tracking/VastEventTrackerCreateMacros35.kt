/*
 * Always yields the macro value "-1", whatever error is given.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros35: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "-1"
}
