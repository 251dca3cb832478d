package com.amazon.tv.livetv.cardmanagement.usecase

import com.amazon.livetv.contentservice.station.Station

/**
 * This class builds a map of stations grouped by their RowId instead of providing a map grouped by
 * Provider Id.
 */
class ProviderStationMapUseCase {
    fun buildRowIdToStationMap(
        providerToRowIdMap: Map<String, String>,
        stations: List<Station>
    ): Map<String, List<Station>> {
        // Stations are grouped by playbackInputId, keeping their original order within each group.
        val providerToStation =
            mutableMapOf<String, MutableList<Station>>().also {
                stations.forEach { station ->
                    it.getOrPut(station.playbackInputId) { mutableListOf() }.add(station)
                }
            }

        val rowMap = mutableMapOf<String, List<Station>>()
        providerToStation.forEach { (key, value) ->
            val rowId = providerToRowIdMap[key] ?: providerToRowIdMap[getPackageId(key)] ?: ""
            // A later group with the same row id is appended after the earlier one.
            rowMap[rowId] = rowMap[rowId].orEmpty() + value
        }
        return rowMap
    }

    private fun getPackageId(key: String): String {
        return key.split('/')[0]
    }
}
