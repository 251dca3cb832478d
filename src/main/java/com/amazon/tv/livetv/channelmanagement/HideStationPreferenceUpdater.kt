/*
 * Marks one station hidden on its preference builder. If the station was a favorite, it also loses
 * that tag, and the shared isFavoritesUpdated flag is set to true so the caller can tell that
 * favorites changed.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.UserStationPreference

import kotlin.jvm.internal.Ref.BooleanRef

internal class HideStationPreferenceUpdater(
    private val isFavoritesUpdated: BooleanRef
) : (Station, UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: UserStationPreference.Builder) {
        preferences.tagPut(StationTag.HIDDEN)
        if (station.isFavorite) {
            preferences.tagRemove(StationTag.FAVORITE)
            isFavoritesUpdated.element = true
        }
    }
}
