/*
 * Selects audio tracks on the TV view and, when caching is enabled, remembers the choice per
 * station so applyCachedTrackForStation can restore it later. Each property queries the view
 * afresh rather than storing tracks.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.model.AudioTrack
import com.amazon.tv.livetv.model.RemoteTvViewAdapter
import com.amazon.tv.livetv.model.filterHidden
import com.amazon.tv.livetv.utils.logInfo

internal class AudioTrackRepository(
    private val remoteTvViewAdapter: RemoteTvViewAdapter,
    private val audioTrackCache: AudioTrackCache,
    private val tvTrackCacheEnablementDataSource: TvTrackCacheEnablementDataSource
) {

    /**
     * Read on every use, so turning caching on or off affects the next call without rebuilding
     * this object.
     */
    private val isCachingEnabled: Boolean
        get() = tvTrackCacheEnablementDataSource.isAudioTrackCachingEnabled()

    val nonHiddenAudioTracks: List<AudioTrack>
        get() = remoteTvViewAdapter.getAudioTracks().filterHidden()

    val selectedTrack: AudioTrack?
        get() = nonHiddenAudioTracks.find { it.id == remoteTvViewAdapter.selectedAudioTrackId }

    /**
     * If filterHidden leaves tracks [a, c] and c is selected, this is 1; when the selected id is
     * not among them, selectedTrack is null and indexOf gives -1.
     */
    val selectedTrackIndex: Int
        get() = nonHiddenAudioTracks.indexOf(selectedTrack)

    fun setTrackForStation(audioTrack: AudioTrack, station: Station?) {
        logInfo { "setTrackForStation(${audioTrack.displayName}, ${station?.displayName})" }
        // The view's selection changes before the caching checks, so the track is applied even
        // when nothing gets cached.
        remoteTvViewAdapter.selectedAudioTrackId = audioTrack.id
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

        // The cached id is set on the view as is, without checking it against the current track
        // list.
        audioTrackCache.getCachedTrackId(station)?.let { cachedTrackId ->
            remoteTvViewAdapter.selectedAudioTrackId = cachedTrackId
            logInfo { "applyCachedTrackForStation() - cached track id: $cachedTrackId was applied" }
        } ?: logInfo { "applyCachedTrackForStation() - no cached track available for station" }
    }
}
