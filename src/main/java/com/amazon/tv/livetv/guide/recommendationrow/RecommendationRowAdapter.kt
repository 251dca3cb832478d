package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.core.models.StationTile
import kotlinx.coroutines.flow.Flow

/**
 * The adapter for the Recommendation Row. Provides a way for the row UI to interface with
 * the data
 */
interface RecommendationRowAdapter {
    /**
     * Results come as a Flow, so callers collect it rather than read one list.
     */
    suspend fun getRecommendations(recentChannelSize : Int, guidePills: GuidePill, channelList: List<GuidePill>): Flow<List<StationTile>>
    /**
     * A null result means no station is returned for this id and pill.
     */
    fun getStation(stationId : String, guidePills: GuidePill): Station?

    /**
     * Applies a customization to a station of the Recommendation Row
     *  @param station The station that this function should apply the customization to
     *  @param customization The operation to perform on the Recommendation Row
     */
    suspend fun applyStationCustomizations(station: Station, customization: RecommendedStationCustomization): Boolean
}
