/*
 * Returns "-1" as its macro value no matter which error arrives.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros21: Function1<VastError?, String> {
    override fun invoke(v: VastError?) = "-1"
}
