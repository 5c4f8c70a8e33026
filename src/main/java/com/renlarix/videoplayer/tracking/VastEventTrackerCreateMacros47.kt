/*
 * Supplies the timestamp returned by getIso8601Timestamp, URI-encoded, requesting a new one on
 * each invocation and ignoring the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.getIso8601Timestamp

private object VastEventTrackerCreateMacros47: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = getIso8601Timestamp().encodeUriComponent()
}
