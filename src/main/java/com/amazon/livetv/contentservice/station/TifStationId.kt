package com.amazon.livetv.contentservice.station

/**
 * A station identified by its TIF channel row id.
 */
data class TifStationId(override val id: Long) : StationId()
