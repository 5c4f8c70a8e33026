/*
 * Always yields the macro value "-1", ignoring the error it receives.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros19: Function1<VastError?, String> {
    override fun invoke(v: VastError?) = "-1"
}
