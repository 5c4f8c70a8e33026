/*
 * Supplies the fixed macro value "-1" and ignores the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros18: Function1<VastError?, String> {
    override fun invoke(v: VastError?) = "-1"
}
