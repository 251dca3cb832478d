/*
 * Holds a station-list sync result: uploaded stations grouped under string keys, plus a success
 * flag.
 */
package com.amazon.livetv.contentservice.sync

import com.amazon.livetv.contentservice.station.Station

data class StationListSyncResponse(
    val uploadedStationProviderMap: Map<String, List<Station>>,
    val success: Boolean,
)
