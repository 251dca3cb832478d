package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRank
import com.amazon.livetv.contentservice.station.UserStationPreference

import kotlin.jvm.internal.Ref

/**
 * Builds user preferences based on station fields
 *
 * @param stationGroup LiveTvSourcesStationGroup of the stations being imported
 */
internal class ImportStationPreferencesUpdate(
    private val highestRankFavoriteGroup: Ref.IntRef,
    private val originalHighestRankFavoriteGroup: Ref.IntRef,
    private val stationGroup: LiveTvSourcesStationGroup,
    private val rankIndex: Ref.IntRef
) : (Station, UserStationPreference.Builder) -> Unit {
    /**
     * HIDDEN, LOCKED and FAVORITE are each put or removed, so every call overwrites earlier tag
     * state. The three Ref counters advance across calls, so stations must be passed in their
     * intended order.
     */
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        if (station.isHiddenOrDeleted(null)) {
            preferences.tagPut(StationTag.HIDDEN)
        } else {
            preferences.tagRemove(StationTag.HIDDEN)
        }
        if (station.isLocked()) {
            preferences.tagPut(StationTag.LOCKED)
        } else {
            preferences.tagRemove(StationTag.LOCKED)
        }

        if (station.isFavorite()) {
            preferences.tagPut(StationTag.FAVORITE)
            if (station.isHiddenOrDeleted(null)) {
                // If a station is both hidden & favorite, do not set it as hidden
                preferences.tagRemove(StationTag.HIDDEN)
            }

            // If this has the highest rank favorite that we have seen for any station that has been iterated over,
            // set the user rank to that number + 1.
            highestRankFavoriteGroup.element++
            preferences.userRankPut(
                StationRank(
                    "favorite",
                    highestRankFavoriteGroup.element
                )
            )

            // Both counters advance once per favorite station. For example, starting at 2 and 5,
            // the first favorite gets favorite 3 and original_rank_favorite 6.
            originalHighestRankFavoriteGroup.element++
            preferences.userRankPut(
                StationRank(
                    "original_rank_favorite",
                    originalHighestRankFavoriteGroup.element
                )
            )
        } else {
            // -1 is used for rank if a station is being unfavorited.
            preferences.tagRemove(StationTag.FAVORITE)
            // Unfavorited stations leave both counters unchanged.
            preferences.userRankPut(StationRank("favorite", -1))
            preferences.userRankPut(
                StationRank(
                    "original_rank_favorite",
                    -1
                )
            )
        }

        // Post-increment means every station, hidden ones included, takes the current index before
        // it advances. For example, starting at 0, three stations get 0, 1 and 2.
        preferences.userRankPut(
            StationRank(
                stationGroup.qualifiedPackageId,
                rankIndex.element++
            )
        )
    }
}
