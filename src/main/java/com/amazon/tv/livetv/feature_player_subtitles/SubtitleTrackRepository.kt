package com.amazon.tv.livetv.feature_player_subtitles

import android.os.Build
import android.view.accessibility.CaptioningManager
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.station.Station
import com.amazon.tv.livetv.model.LiveTunerAdapter
import com.amazon.tv.livetv.model.SubtitleTrack
import com.amazon.tv.livetv.model.filterHidden
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource
import com.amazon.tv.livetv.utils.logInfo

/**
 * Repository exposing subtitle track state and actions around subtitle display. It is responsible for cross modules
 * communication between local data stores and tuner adapter.
 */
class SubtitleTrackRepository(
    private val liveTunerAdapter: LiveTunerAdapter,
    private val subtitleTrackCache: SubtitleTrackCache,
    private val secureSettingsDataSource: SecureSettingsDataSource,
    private val captioningManager: CaptioningManager,
    private val tvTrackCacheEnablementDataSource: TvTrackCacheEnablementDataSource
) {
    /**
     * Read on every access, so a change in the data source applies on the next call.
     */
    private val isCachingEnabled: Boolean get() = tvTrackCacheEnablementDataSource.isSubtitleTrackCachingEnabled()

    val nonHiddenSubtitleTracks: List<SubtitleTrack> get() = liveTunerAdapter.subtitleTracks.filterHidden()

    private val selectedSubtitleTrackId: String? get() = liveTunerAdapter.selectedSubtitleTrackId

    /**
     * A selected id that belongs to a hidden track yields null here.
     */
    val selectedTrack: SubtitleTrack?
        get() = nonHiddenSubtitleTracks.firstOrNull { it.id == selectedSubtitleTrackId }

    /**
     * This is -1 when nothing is selected or the selected track is hidden.
     */
    val selectedTrackIndex get() = nonHiddenSubtitleTracks.indexOf(selectedTrack)

    val isSubtitleEnabled: Boolean get() {
        // Both global captioning and a selected track id are required.
        return captioningManager.isEnabled && selectedSubtitleTrackId != null
    }

    /**
     * The factor is shown as a whole percent, e.g. 1.25 gives 125; any fraction is truncated.
     */
    val fontScale get() = (captioningManager.fontScale * 100).toInt()

    val subtitleStyle: CaptioningManager.CaptionStyle get() = captioningManager.userStyle

    /**
     * Sets the size of the text, relative to the default text size.
     * This is the same size preference as used in the standard Android
     * accessibility settings (Settings.Secure.ACCESSIBILITY_CAPTIONING_FONT_SCALE).
     *
     * @param newFontScale font scale in percent, 100 being the regular size
     */
    fun setFontScale(newFontScale: Int) {
        logInfo {"setFontScale($newFontScale)"}

        // Percent to factor, e.g. 150 becomes 1.5f.
        val fontScale = (newFontScale.toFloat() / 100)
        logInfo {"setFontScale() - setting textSize = $fontScale"}
        // Changing the size also turns global captioning on, below Android 14.
        setGlobalAccessibilityCaptioningEnabled(true)
        secureSettingsDataSource.putFloat("accessibility_captioning_font_scale", fontScale)
    }

    fun setPresetStyleIndex(newPresetStyle: Int) {
        logInfo { "setPresetStyleIndex($newPresetStyle)" }

        setGlobalAccessibilityCaptioningEnabled(true)
        secureSettingsDataSource.putInt("accessibility_captioning_preset", newPresetStyle)
    }

    /**
     * Sets the subtitle track "[track]" for the [station] and caches new selection so that it is reused
     * next time this station is tuned.
     */
    fun setTrackForStation(track: SubtitleTrack?, station: Station?) {
        logInfo { "setTrackForStation(${track?.displayName}, ${station?.displayName})" }

        // A null track is mapped to "OFF", so clearing the selection always disables subtitles.
        val currentTrackId = track?.id ?: "OFF"
        updateEnablementState(currentTrackId)

        if (track != null) {
            liveTunerAdapter.selectedSubtitleTrackId = track.id
            logInfo {"Set selected track to id: ${track.id}, language: ${track.language}" }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                station != null &&
                ProviderManager.isMediatekInputId(station.playbackInputId)
            ) {
                // On MediaTek inputs from Android 14 on, the selected subtitle track id is cleared explicitly.
                liveTunerAdapter.selectedSubtitleTrackId = null
                logInfo { "Set selected track to null" }
            }
        }
        // A null track is still cached, stored as "OFF", so the station comes back with subtitles
        // off.
        cacheSubtitleTrackIdForStation(track?.id, station)
    }

    /**
     * Caches subtitle [trackId] for specific [station]
     */
    private fun cacheSubtitleTrackIdForStation(trackId: String?, station: Station?) {
        if (!isCachingEnabled) {
            logInfo { "cacheSubtitleTrackIdForStation() - caching is disabled" }
            return
        }

        if (station == null) {
            logInfo { "cacheSubtitleTrackIdForStation() - station is null, unable to cache track information" }
            return
        }
        // A missing track id is cached as "OFF" for this station
        val currentTrackId = trackId ?: "OFF"
        subtitleTrackCache.cacheTrackIdForStation(currentTrackId, station)
        logInfo { "cacheSubtitleTrackIdForStation() - station track id cached: $trackId for station" }
    }

    private fun enableSubtitles() {
        logInfo { "enableSubtitles()" }
        liveTunerAdapter.setCaptionEnabled(true)
        setGlobalAccessibilityCaptioningEnabled(true)
    }

    private fun disableSubtitles() {
        logInfo { "disableSubtitles()" }
        liveTunerAdapter.setCaptionEnabled(false)
        setGlobalAccessibilityCaptioningEnabled(false)
    }

    /**
     * Applies the cached subtitle track, if any, for a particular [station]
     */
    fun applyCachedTrackForStation(station: Station) {
        logInfo { "applyCachedTrackForStation(${station.displayName})" }
        if (!isCachingEnabled) {
            logInfo { "applyCachedTrackForStation() - caching is disabled" }
            return
        }

        val cachedTrackId = subtitleTrackCache.getCachedTrackId(station)
        if (cachedTrackId == null) {
            logInfo { "applyCachedTrackForStation() - nothing cached" }
            return
        }

        logInfo { "applyCachedTrackForStation() - cached track id found" }
        // Enablement is updated before the cached id is applied, so a cached "OFF" turns captions
        // off first.
        updateEnablementState(cachedTrackId)

        liveTunerAdapter.selectedSubtitleTrackId = cachedTrackId
        logInfo { "applyCachedTrackForStation() - cached track id: $cachedTrackId was applied" }
    }

    private fun updateEnablementState(trackId: String?) {
        // "OFF" is the only value that disables subtitles; any other id, including null, enables
        // them.
        if ("OFF" == trackId) {
            logInfo { "updateEnablementState() - disabling subtitles" }
            disableSubtitles()
        } else {
            logInfo { "updateEnablementState() - enabling subtitles" }
            enableSubtitles()
        }
    }

    private fun setGlobalAccessibilityCaptioningEnabled(enabled: Boolean) {
        // From Android 14 on nothing is written here, so enabling or disabling only reaches the
        // tuner adapter there; below it, the secure setting is stored as 1 or 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            secureSettingsDataSource.putInt("accessibility_captioning_enabled", if (enabled) 1 else 0)
        }
    }

    companion object
}
