/*
 * Exposes a station's numeric rank with station, genre type and group identifiers.
 */
package com.amazon.livedevicesdk.client.model.station

interface IStationRank {
    val stationId: String
    val genreType: String
    val groupId: String
    val rank: Long
}
