/*
 * Connects the live TV player's subtitle tracks with the system captioning settings and a
 * per-station memory of the chosen track. Track, selection and style values are read from the
 * adapter and CaptioningManager on each access; nothing is held locally. Choosing a track first
 * sets caption enablement on the adapter and in secure settings, then sets the adapter's selected
 * id, then records the choice for the station when caching is on. applyCachedTrackForStation
 * replays that record. A null track is cached as OFF, so a station also remembers that subtitles
 * were switched off.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.view.accessibility.CaptioningManager
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.model.RemoteTvViewAdapter
import com.amazon.tv.livetv.model.SubtitleTrack
import com.amazon.tv.livetv.model.filterHidden
import com.amazon.tv.livetv.utils.logInfo

class SubtitleTrackRepository(
    private val remoteTvViewAdapter: RemoteTvViewAdapter,
    private val subtitleTrackCache: SubtitleTrackCache,
    private val secureSettingsDataSource: SecureSettingsDataSource,
    private val captioningManager: CaptioningManager,
    private val tvTrackCacheEnablementDataSource: TvTrackCacheEnablementDataSource,
) {
    /**
     * Read again on each access, so a change in the data source takes effect on the next call.
     */
    private val isCachingEnabled: Boolean
        get() = tvTrackCacheEnablementDataSource.isSubtitleTrackCachingEnabled()

    /**
     * Every track value below is derived from this filtered list, so selectedTrackIndex is a
     * position in it rather than in the adapter's full list.
     */
    val nonHiddenSubtitleTracks: List<SubtitleTrack>
        get() = remoteTvViewAdapter.subtitleTracks.filterHidden()

    private val selectedSubtitleTrackId: String?
        get() = remoteTvViewAdapter.selectedSubtitleTrackId

    /**
     * Null when no id is selected or when the selected id belongs to a track removed as hidden.
     */
    val selectedTrack: SubtitleTrack?
        get() = nonHiddenSubtitleTracks.firstOrNull { it.id == selectedSubtitleTrackId }

    /**
     * Returns -1 when selectedTrack is null, since the list holds no null element.
     */
    val selectedTrackIndex: Int
        get() = nonHiddenSubtitleTracks.indexOf(selectedTrack)

    /**
     * Requires both the system caption switch and a selected id; a selected id whose track is
     * hidden still counts.
     */
    val isSubtitleEnabled: Boolean
        get() = captioningManager.isEnabled && selectedSubtitleTrackId != null

    /**
     * Converts the scale to a percentage, so 1.5 gives 150; toInt truncates, so 1.255 gives 125.
     */
    val fontScale
        get() = (captioningManager.fontScale * 100).toInt()

    val subtitleStyle: CaptioningManager.CaptionStyle
        get() = captioningManager.userStyle

    fun setFontScale(fontScale: Int) {
        logInfo { "setFontScale($fontScale)" }
        // Inverse of fontScale: 150 is stored as 1.5.
        val textSize = fontScale.toFloat() / 100
        logInfo { "setFontScale() - setting textSize = $textSize" }
        secureSettingsDataSource.putFloat(CAPTIONING_FONT_SETTING, textSize)
    }

    fun setPresetStyleIndex(presetStyleIndex: Int) {
        logInfo { "setPresetStyleIndex($presetStyleIndex)" }
        secureSettingsDataSource.putInt(CAPTIONING_PRESET_SETTING, presetStyleIndex)
    }

    /**
     * A null track disables captions and leaves the adapter's previous selected id in place, but
     * still caches OFF for the station.
     */
    fun setTrackForStation(subtitleTrack: SubtitleTrack?, station: Station?) {
        logInfo { "setTrackForStation(${subtitleTrack?.displayName}, ${station?.displayName})" }
        val trackId = subtitleTrack?.id ?: OFF
        // Enablement is updated before the selected id changes.
        updateEnablementState(trackId)
        subtitleTrack?.let {
            remoteTvViewAdapter.selectedSubtitleTrackId = it.id
            logInfo { "Set selected track to id: ${it.id}, language: ${it.language}" }
        }
        cacheSubtitleTrackIdForStation(subtitleTrack?.id, station)
    }

    /**
     * Returns without caching when caching is off or the station is null.
     */
    private fun cacheSubtitleTrackIdForStation(subtitleTrackId: String?, station: Station?) {
        if (!isCachingEnabled) {
            logInfo { "cacheSubtitleTrackIdForStation() - caching is disabled" }
            return
        }
        if (station == null) {
            logInfo { "cacheSubtitleTrackIdForStation() - station is null, unable to cache track information" }
            return
        }

        subtitleTrackCache.cacheTrackIdForStation(subtitleTrackId ?: OFF, station)
        logInfo { "cacheSubtitleTrackIdForStation() - station track id cached: $subtitleTrackId for station" }
    }

    private fun enableSubtitles() {
        logInfo { "enableSubtitles()" }
        remoteTvViewAdapter.setCaptionEnabled(true)
        secureSettingsDataSource.putInt(CAPTIONING_ENABLED_SETTING, 1)
    }

    private fun disableSubtitles() {
        logInfo { "disableSubtitles()" }
        remoteTvViewAdapter.setCaptionEnabled(false)
        secureSettingsDataSource.putInt(CAPTIONING_ENABLED_SETTING, 0)
    }

    fun applyCachedTrackForStation(station: Station) {
        logInfo { "applyCachedTrackForStation(${station.displayName})" }
        if (!isCachingEnabled) {
            logInfo { "applyCachedTrackForStation() - caching is disabled, but adjusting enablement based on current state" }
            // With no argument, updateEnablementState falls back to OFF, so this branch always
            // disables captions.
            updateEnablementState()
            return
        }
        val cachedTrackId = subtitleTrackCache.getCachedTrackId(station)

        if (cachedTrackId == null) {
            logInfo { "applyCachedTrackForStation() - nothing cached, but adjusting enablement based on current state" }
            // A station with no cached entry also ends with captions disabled.
            updateEnablementState()
            return
        }

        logInfo { "applyCachedTrackForStation() - cached track id found" }
        // Enables captions for any cached id except OFF.
        updateEnablementState(cachedTrackId)
        remoteTvViewAdapter.selectedSubtitleTrackId = cachedTrackId
        logInfo { "applyCachedTrackForStation() - cached track id: $cachedTrackId was applied" }
    }

    /**
     * The OFF default means a call without an argument always disables captions.
     */
    private fun updateEnablementState(trackId: String = OFF) {
        if (trackId == OFF) {
            logInfo { "updateEnablementState() - disabling subtitles" }
            disableSubtitles()
            return
        } else {
            logInfo { "updateEnablementState() - enabling subtitles" }
            enableSubtitles()
            return
        }
    }

    companion object {
        // Track id used to mark subtitles as switched off
        private const val OFF = "OFF"
        /**
         * Secure settings keys for the font scale, the preset style index and the caption on/off
         * switch.
         */
        private const val CAPTIONING_FONT_SETTING = "accessibility_captioning_font_scale"
        private const val CAPTIONING_PRESET_SETTING = "accessibility_captioning_preset"
        private const val CAPTIONING_ENABLED_SETTING = "accessibility_captioning_enabled"
    }
}
