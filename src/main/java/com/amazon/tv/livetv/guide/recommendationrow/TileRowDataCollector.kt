/*
 * Collects tile row data from a flow and sends it to the row container by one of two paths.
 */
package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.tv.livetv.core.models.TileRowData
import kotlinx.coroutines.flow.FlowCollector

class TileRowDataCollector(
    private val container: RecommendationRowLayoutContainer
) : FlowCollector<TileRowData> {
    override suspend fun emit(value: TileRowData) {
        // Data with an empty station list takes a separate path that receives no data at all.
        if (value.stations.isEmpty()) {
            container.onNewTileRowDataWithoutStations()
        } else {
            container.onNewTileRowDataWithStations(value)
        }
    }
}
