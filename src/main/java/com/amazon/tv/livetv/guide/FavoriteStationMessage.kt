/*
 * Function object producing text that embeds the station info passed to a favorite-station call.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.core.models.StationInfo

private class FavoriteStationMessage(
    private val stationInfo: StationInfo) : () -> String {
    override fun invoke(): String {
        return "favoriteStation: $stationInfo"
    }
}
