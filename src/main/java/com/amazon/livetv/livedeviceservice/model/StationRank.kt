/*
 * Ranks a station under one ordering source, and private constructor properties still count in the
 * generated equals and hashCode.
 */
package com.amazon.livetv.livedeviceservice.model

sealed class StationRank {
    data class TvFramework(
        private val rank: Long,
    ) : StationRank()

    data class Genre(
        val genreType: String,
        val rank: Long,
    ) : StationRank()

    data class User(
        val groupId: String,
        private val stationId: String,
        val rank: Long,
    ) : StationRank()
}
