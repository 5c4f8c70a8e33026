/*
 * Supplies the user agent from getUserAgentInfo, URI-encoded, calling it on each invocation and
 * ignoring the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getUserAgentInfo
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

private object VastEventTrackerCreateMacros23: Function1<VastError?, String> {
    override fun invoke(p1: VastError?) = getUserAgentInfo().userAgent.encodeUriComponent()
}
