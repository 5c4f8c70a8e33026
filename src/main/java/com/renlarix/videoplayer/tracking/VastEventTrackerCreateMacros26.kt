/*
 * Supplies the error's code as text, or "-1" when either the error or its code is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

private object VastEventTrackerCreateMacros26: Function1<VastError?, String> {
    override fun invoke(p1: VastError?): String = p1?.errorCode?.toString() ?: "-1"
}
