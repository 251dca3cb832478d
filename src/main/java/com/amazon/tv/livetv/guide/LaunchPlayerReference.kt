/*
 * Wraps GuideActivity.launchPlayer as a one-argument function, passing the station info through
 * and returning its Boolean result.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.core.models.StationInfo

internal class LaunchPlayerReference(
    private val receiver: GuideActivity) : (StationInfo) -> Boolean {
    override fun invoke(stationInfo: StationInfo): Boolean {
        return receiver.launchPlayer(stationInfo)
    }
}
