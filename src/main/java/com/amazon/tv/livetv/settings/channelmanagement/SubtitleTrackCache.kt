/*
 * Contract for caching a subtitle track id per station; the nullable return lets implementations
 * report that no id is cached.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.station.Station

interface SubtitleTrackCache {

    fun cacheTrackIdForStation(trackId: String, station: Station)

    fun getCachedTrackId(station: Station): String?
}
