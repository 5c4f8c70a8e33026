/*
 * Returns "-1" as its macro value, ignoring the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros42: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "-1"
}
