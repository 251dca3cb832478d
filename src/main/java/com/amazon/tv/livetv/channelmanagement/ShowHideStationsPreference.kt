/*
 * Applies a hide or show choice to one station's preference builder: hiding adds the HIDDEN tag
 * and strips FAVORITE from favorite stations, while showing only removes HIDDEN.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.model.StationTag
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.UserStationPreference
import kotlin.jvm.internal.Ref

@Suppress("ClassName")
private class ShowHideStationsPreference(
    private val isHidden: Boolean,
    private val isFavoritesUpdated: Ref.BooleanRef
) : (Station, @JvmSuppressWildcards UserStationPreference.Builder) -> Unit {
    override fun invoke(station: Station, preferences: @JvmSuppressWildcards UserStationPreference.Builder) {
        if (isHidden) {
            preferences.tagPut(StationTag.HIDDEN)
            if (station.isFavorite) {
                // If the station is favorite, we need to remove the favorite tag
                preferences.tagRemove(StationTag.FAVORITE)
                // This flag is set only here and never reset, so after a batch it shows whether
                // any favorite was dropped.
                isFavoritesUpdated.element = true
            }
        } else {
            preferences.tagRemove(StationTag.HIDDEN)
        }
    }
}
