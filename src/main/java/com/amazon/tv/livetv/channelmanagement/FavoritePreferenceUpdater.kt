/*
 * Applies a favorite change to one station's preference builder and is invoked once per station,
 * with shared state held in its Ref fields. Favoriting adds the tag. A hidden station is instead
 * unhidden, flagged in isHiddenUpdated and given no rank. A visible station takes the next value
 * of both shared rank counters. Unfavoriting removes the tag and the favorite rank, and stores -1
 * for both ranks.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

internal class FavoritePreferenceUpdater(
    private val isFavorite: Boolean,
    private val isHiddenUpdated: BooleanRef,
    private val highestRankFavoriteGroup: IntRef,
    private val originalHighestRankFavoriteGroup: IntRef
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        if (isFavorite) {
            preferences.tagPut(StationTag.FAVORITE)
            if (station.isHidden(null)) {
                preferences.tagRemove(StationTag.HIDDEN)
                isHiddenUpdated.element = true
            } else {
                // Pre-increment: a counter at 4 gives this station 5 and leaves 5, so the next
                // station gets 6.
                val rank = ++highestRankFavoriteGroup.element
                preferences.userRankPut(StationRank("favorite", rank))
                val originalRank = ++originalHighestRankFavoriteGroup.element
                preferences.userRankPut(StationRank("original_rank_favorite", originalRank))
            }
        } else {
            preferences.tagRemove(StationTag.FAVORITE)
            preferences.userRankRemove(StationRank(StationTag.FAVORITE.value, -1))
            preferences.userRankPut(StationRank("favorite", -1))
            preferences.userRankPut(StationRank("original_rank_favorite", -1))
        }
    }
}
