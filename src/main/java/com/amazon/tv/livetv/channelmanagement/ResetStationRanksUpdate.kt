/*
 * Stateless singleton that copies a station's original_rank_favorite rank into its favorite rank.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

internal object ResetStationRanksUpdate : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        // Reset the favorite rank to the original favorite rank
        val rank = station.getUserRank("original_rank_favorite")
        // A station imported as a non-favorite has -1 under both keys, so it keeps -1 here.
        preferences.userRankPut(StationRank("favorite", rank))
    }
}
