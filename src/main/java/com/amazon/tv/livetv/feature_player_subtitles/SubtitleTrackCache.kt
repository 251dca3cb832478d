package com.amazon.tv.livetv.feature_player_subtitles

import com.amazon.livetv.contentservice.station.Station

/**
 * Callers pass only the station; implementations decide any further scoping, such as per profile.
 */
interface SubtitleTrackCache {
    /**
     * Cache the passed subtitle [trackId] for a given [station].
     */
    fun cacheTrackIdForStation(trackId: String, station: Station)

    /**
     * Returns the subtitle track ID that has been cached for the passed [station] (if one exists).
     */
    fun getCachedTrackId(station: Station): String?
}
