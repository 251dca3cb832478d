/*
 * Returns fixed text stating that setStationsFavorite() found the Station Group null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsFavoriteGroupNullMessage: () -> String {
    override fun invoke() = "setStationsFavorite() - Station Group is null"
}
