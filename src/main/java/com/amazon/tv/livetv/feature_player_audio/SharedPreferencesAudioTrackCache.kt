/*
 * Stores audio track choices in TvTrackSharedPreferences, keyed by the current profile id plus the
 * station key, so each profile keeps its own choice per station. The profile registry comes
 * through dagger Lazy and is read on every call, so a profile switch changes which entries are
 * used.
 */
package com.amazon.tv.livetv.feature_player_audio

import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackSharedPreferences
import dagger.Lazy

internal class SharedPreferencesAudioTrackCache(
    private val tvTrackSharedPreferences: TvTrackSharedPreferences,
    private val profileRegistry: Lazy<ProfileRegistry>
) : AudioTrackCache {

    override fun cacheTrackIdForStation(trackId: String, station: Station) {
        tvTrackSharedPreferences.setAudioTrackForStation(
            profileId = profileRegistry.get().currentProfileId,
            stationId = station.stationKey,
            audioTrackId = trackId
        )
    }

    override fun getCachedTrackId(station: Station): String? {
        return tvTrackSharedPreferences.getAudioTrackForStation(
            profileId = profileRegistry.get().currentProfileId,
            stationId = station.stationKey
        )
    }
}
