/*
 * Wraps GuideActivity.favoriteStation as a two-argument function, forwarding the station and flag
 * and returning its Boolean result.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.core.models.StationInfo

internal class FavoriteStationReference(
    private val receiver: GuideActivity) : (StationInfo, Boolean) -> Boolean {
    override fun invoke(stationInfo: StationInfo, isFavorite: Boolean): Boolean {
        return receiver.favoriteStation(stationInfo, isFavorite)
    }
}
