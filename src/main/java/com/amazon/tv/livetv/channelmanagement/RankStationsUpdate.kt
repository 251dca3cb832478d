/*
 * Writes a per-group user rank for each station it is applied to, using a counter shared with the
 * caller.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

import kotlin.jvm.internal.Ref

internal class RankStationsUpdate(
    private val stationGroup: LiveTvSourcesStationGroup,
    private val rankIndex: Ref.IntRef
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        preferences.userRankPut(StationRank(stationGroup.qualifiedPackageId, rankIndex.element))
        // The counter is incremented after the write, so a counter starting at 0 gives ranks 0, 1,
        // 2 across three calls.
        rankIndex.element = rankIndex.element + 1
    }
}
