package com.amazon.livetv.contentservice.station

/**
 * A station identified only by its unique id (card ids "uid-N").
 */
data class UniqueStationId(override val id: Long) : StationId() {
    /** The station's card id, as fromCardId reads it. */
    override fun toString() = "uid-$id"
}
