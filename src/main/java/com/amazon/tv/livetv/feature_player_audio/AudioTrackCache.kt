/*
 * Declares per-station storage of a chosen audio track id, read back as nullable.
 */
package com.amazon.tv.livetv.feature_player_audio

import com.amazon.livetv.contentservice.station.Station

internal interface AudioTrackCache {

    fun cacheTrackIdForStation(trackId: String, station: Station)

    fun getCachedTrackId(station: Station): String?
}
