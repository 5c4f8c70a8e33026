/*
 * Returns the constant "-1" as its macro value for any error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros28: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "-1"
}
