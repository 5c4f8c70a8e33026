/*
 * Supplies the applicable data regulations from VideoPlayerSettings, turned into text by
 * enumCollectionToString, ignoring the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

private object VastEventTrackerCreateMacros44: Function1<VastError?, String> {
    override fun invoke(p1: VastError?): String {
        // There is no "-1" fallback here, so whatever enumCollectionToString returns, empty
        // included, is passed through.
        return VideoPlayerSettings.applicableDataRegulations.enumCollectionToString()
    }
}
