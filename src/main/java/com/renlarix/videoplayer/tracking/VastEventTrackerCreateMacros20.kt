/*
 * Supplies the fixed macro value "-1" for any error, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros20: Function1<VastError?, String> {
    override fun invoke(v: VastError?) = "-1"
}
