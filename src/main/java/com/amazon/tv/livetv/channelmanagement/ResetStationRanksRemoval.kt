/*
 * Removes the user rank stored under the group's qualified package id from the preference builder;
 * the station argument is not read, so every station is treated alike.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

internal class ResetStationRanksRemoval(
    private val stationGroup: LiveTvSourcesStationGroup
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        preferences.userRankRemove(StationRank(stationGroup.qualifiedPackageId, -1))
    }
}
