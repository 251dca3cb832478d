package com.amazon.livetv.contentservice.station

/**
 * A station identified by its TIF channel row id.
 */
data class TifStationId(override val id: Long) : StationId() {
    /** The station's card id, as fromCardId reads it. */
    override fun toString() = id.toString()
}
