/*
 * Points at a station either by content id, optionally with a package, or by station id.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class StationRef {
    data class ContentRef(
        val contentId: String,
        val packageId: String?,
    ) : StationRef()

    data class StationId(
        val stationId: String,
    ) : StationRef()
}
