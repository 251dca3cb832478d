/*
 * Does the same job as SharedPreferencesAudioTrackCache but for subtitle tracks, using the
 * subtitle getter and setter of TvTrackSharedPreferences. Each call uses the station key and the
 * profile that is current at that moment.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import dagger.Lazy

class SharedPreferencesSubtitleTrackCache(
    private val tvTrackSharedPreferences: TvTrackSharedPreferences,
    private val profileRegistry: Lazy<ProfileRegistry>
) : SubtitleTrackCache {

    /**
     * The profile id is fetched on each call rather than held in a field, so a write made after a
     * profile switch is stored under the new profile.
     */
    override fun cacheTrackIdForStation(trackId: String, station: Station) {
        tvTrackSharedPreferences.setSubtitleTrackForStation(
            profileRegistry.get().getCurrentProfileId(),
            station.getStationKey(),
            trackId
        )
    }

    override fun getCachedTrackId(station: Station): String? {
        return tvTrackSharedPreferences.getSubtitleTrackForStation(
            profileRegistry.get().getCurrentProfileId(), station.getStationKey()
        )
    }
}
