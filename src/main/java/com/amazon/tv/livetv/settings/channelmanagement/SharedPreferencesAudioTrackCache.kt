/*
 * Remembers the audio track id picked for each station and reads it back, through
 * TvTrackSharedPreferences keyed by the current profile id and the station key. The
 * ProfileRegistry sits behind dagger Lazy, so it is built on the first call to get().
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import dagger.Lazy

class SharedPreferencesAudioTrackCache(
    private val tvTrackSharedPreferences: TvTrackSharedPreferences,
    private val profileRegistry: Lazy<ProfileRegistry>
) : AudioTrackCache {

    override fun cacheTrackIdForStation(trackId: String, station: Station) {
        tvTrackSharedPreferences.setAudioTrackForStation(
            profileRegistry.get().getCurrentProfileId(),
            station.getStationKey(),
            trackId
        )
    }

    /**
     * The profile id is read again on every call, so a profile switch between caching and reading
     * changes which stored entry is looked up.
     */
    override fun getCachedTrackId(station: Station): String? {
        return tvTrackSharedPreferences.getAudioTrackForStation(
            profileRegistry.get().getCurrentProfileId(), station.getStationKey()
        )
    }
}
