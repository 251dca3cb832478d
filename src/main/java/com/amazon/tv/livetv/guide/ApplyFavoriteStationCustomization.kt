/*
 * Marks or unmarks a station as a favorite in the activity's recommendation row. It does this by
 * passing the adapter a customization built from the flag. A null station returns at once and
 * changes nothing.
 */
package com.amazon.tv.livetv.guide

import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.livetv.guide.recommendationrow.RecommendedStationCustomization

internal suspend fun applyFavoriteStationCustomization(
    station: Station?,
    activity: GuideActivity,
    isFavorite: Boolean
) {
    if (station == null) {
        return
    }
    val response: Boolean = activity.recommendationRowAdapter.applyStationCustomizations(
        station, RecommendedStationCustomization(
            isFavorite
        )
    )
    FavoriteStationResponseMessage(response)
}
