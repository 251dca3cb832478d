/*
 * Maps a collection of stations to a TunedStation result.
 */
package com.amazon.livetv.contentservice.station

interface TunedStationUseCase {
    fun anyTunedStation(stations: Collection<Station>): TunedStation
}
