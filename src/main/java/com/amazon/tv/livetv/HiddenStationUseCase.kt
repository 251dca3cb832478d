/*
 * Decides whether a station is denylisted: this is true only when its playback input supports
 * browsability and the station is not browsable.
 */
package com.amazon.tv.livetv

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.Station

class HiddenStationUseCase {

    fun shouldDenylistStation(station: Station): Boolean = shouldDenylistStation(station.playbackInputId, station.isBrowsable)

    fun shouldDenylistStation(playbackInputId: String, isBrowsable: Boolean): Boolean = ProviderManager.isBrowsableSupported(playbackInputId) && !isBrowsable
}
