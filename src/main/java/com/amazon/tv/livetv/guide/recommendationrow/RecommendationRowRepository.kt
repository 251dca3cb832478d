/*
 * Declares the suspending data operations the recommendation row needs: applying customizations to
 * a station and fetching recommended stations from a station list.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.livetv.livedeviceservice.model.StationList

interface RecommendationRowRepository {
    suspend fun applyStationCustomizations(
        station: Station,
        stationCustomizations: RecommendedStationCustomization,
    ): Boolean

    suspend fun getRecommendations(
        maxResults: Int,
        amazonStations: StationList
    ): List<Station>
}
