/*
 * Contract for storing an audio track id per station and reading it back, null when absent.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.station.Station

internal interface AudioTrackCache {
    fun cacheTrackIdForStation(trackId: String, station: Station)
    fun getCachedTrackId(station: Station): String?
}
