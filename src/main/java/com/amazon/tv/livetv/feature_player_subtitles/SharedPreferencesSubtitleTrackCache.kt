/*
 * Remembers the subtitle track chosen for each station, storing it in TvTrackSharedPreferences
 * under the current profile id together with the station key. Both methods resolve the profile
 * registry at call time, so switching profiles changes which stored entry is read or written.
 */
package com.amazon.tv.livetv.feature_player_subtitles

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackSharedPreferences
import dagger.Lazy

class SharedPreferencesSubtitleTrackCache(
    private val tvTrackSharedPreferences: TvTrackSharedPreferences,
    private val profileRegistry: Lazy<ProfileRegistry>
) : SubtitleTrackCache {
    override fun cacheTrackIdForStation(trackId: String, station: Station) {
        tvTrackSharedPreferences.setSubtitleTrackForStation(
            profileRegistry.get().currentProfileId,
            station.stationKey,
            trackId
        )
    }

    override fun getCachedTrackId(station: Station): String? {
        // The profile is read on every lookup rather than kept in a field, so each profile gets
        // its own entries.
        val currentProfileId = profileRegistry.get().currentProfileId
        return tvTrackSharedPreferences.getSubtitleTrackForStation(currentProfileId, station.stationKey)
    }
}
