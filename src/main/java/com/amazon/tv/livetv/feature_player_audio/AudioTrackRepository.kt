/*
 * Selects the live tuner's audio track and, when the caching setting is on, remembers the choice
 * per station. Track lists and the selection are read fresh from the tuner adapter on each access.
 * Restoring reads the cache and writes only to the adapter.
 */
package com.amazon.tv.livetv.feature_player_audio

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.model.AudioTrack
import com.amazon.tv.livetv.model.LiveTunerAdapter
import com.amazon.tv.livetv.model.filterHidden
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource
import com.amazon.tv.livetv.utils.logInfo

class AudioTrackRepository internal constructor(
    private val liveTunerAdapter: LiveTunerAdapter,
    private val audioTrackCache: AudioTrackCache,
    private val tvTrackCacheEnablementDataSource: TvTrackCacheEnablementDataSource
) {

    /**
     * This is read from the settings source on every access, so toggling caching takes effect on
     * the next call.
     */
    private val isCachingEnabled: Boolean
        get() = tvTrackCacheEnablementDataSource.isAudioTrackCachingEnabled()

    val nonHiddenAudioTracks: List<AudioTrack>
        get() = liveTunerAdapter.audioTracks.filterHidden()

    /**
     * Only visible tracks are matched, so a selected id that belongs to a hidden track yields
     * null.
     */
    val selectedTrack: AudioTrack?
        get() = nonHiddenAudioTracks.find {
            it.id == liveTunerAdapter.selectedAudioTrackId
        }

    /**
     * When selectedTrack is null, indexOf returns -1; with visible tracks [a, b] and b selected,
     * the result is 1.
     */
    val selectedTrackIndex: Int
        get() = nonHiddenAudioTracks.indexOf(selectedTrack)

    fun setTrackForStation(audioTrack: AudioTrack, station: Station?) {
        logInfo { "setTrackForStation(${audioTrack.displayName}, ${station?.displayName}" }

        // The selection is applied first, so it takes effect even when the method returns early
        // below.
        liveTunerAdapter.setSelectedAudioTrackId(audioTrack.id)
        logInfo { "Set selected audio language track to id: ${audioTrack.id}, language: ${audioTrack.language}" }

        if (!isCachingEnabled) {
            logInfo { "setTrackForStation() - caching is disabled" }
            return
        }

        if (station == null) {
            logInfo { "setTrackForStation() - station is null, unable to cache track information" }
            return
        }

        audioTrackCache.cacheTrackIdForStation(audioTrack.id, station)
        logInfo { "setTrackForStation() - audio track id cached: ${audioTrack.id} for station" }
    }

    fun applyCachedTrackForStation(station: Station) {
        logInfo { "applyCachedTrackForStation(${station.displayName})" }

        if (!isCachingEnabled) {
            logInfo { "applyCachedTrackForStation() - caching is disabled" }
            return
        }

        // If an id is found, it is passed to the adapter exactly as stored; when none is found,
        // the current selection is left unchanged.
        val cachedTrackId = audioTrackCache.getCachedTrackId(station)

        if (cachedTrackId == null) {
            logInfo { "applyCachedTrackForStation() - no cached track available for station" }
            return
        }

        liveTunerAdapter.setSelectedAudioTrackId(cachedTrackId)

        logInfo { "applyCachedTrackForStation() - cached track id: $cachedTrackId was applied" }
    }
}
