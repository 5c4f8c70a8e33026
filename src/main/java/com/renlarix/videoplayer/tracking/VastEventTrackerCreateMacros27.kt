/*
 * Supplies the fixed text "AdVerifications" as a macro value, whatever the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros27: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = "AdVerifications"
}
