/*
 * Wraps GuideActivity.showProgramDetails as a one-argument function, forwarding the station info
 * and returning its Boolean result.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.core.models.StationInfo

internal class ShowProgramDetailsReference(
    private val receiver: GuideActivity) : (StationInfo) -> Boolean {
    override fun invoke(stationInfo: StationInfo): Boolean {
        return receiver.showProgramDetails(stationInfo)
    }
}
