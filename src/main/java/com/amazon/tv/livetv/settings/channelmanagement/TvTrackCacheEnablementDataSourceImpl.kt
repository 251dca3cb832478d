/*
 * Keeps two on/off track-caching preferences as 0/1 integers in secure settings through the
 * injected data source. Setters write 1 or 0, and getters treat only 1 as enabled with 0 as the
 * default, so an unset key reads as false.
 */
package com.amazon.tv.livetv.settings.channelmanagement

/**
 * Tracker implementation.
 * @param secureSettingsDataSource Settings data source which reads and writes to [Settings.Secure] table.
 */
class TvTrackCacheEnablementDataSourceImpl(
    private val secureSettingsDataSource: SecureSettingsDataSource
) : TvTrackCacheEnablementDataSource {
    companion object {
        /**
         * These key strings are what is stored in secure settings, so renaming either one leaves
         * earlier saved values unread.
         */
        private const val AUDIO_TRACK_KEY = "com.amazon.tv.livetv.retainAudioLanguagePerChannelEnabled"
        private const val SUBTITLE_TRACK_KEY = "com.amazon.tv.livetv.retainSubtitlePerChannelEnabled"
    }

    override fun isAudioTrackCachingEnabled(): Boolean {
        // A value written elsewhere as 2 also reads as false, because only an exact 1 counts.
        return secureSettingsDataSource.getIntOrDefault(AUDIO_TRACK_KEY, 0) == 1
    }

    override fun setAudioTrackCachingEnabled(isEnabled: Boolean) {
        secureSettingsDataSource.putInt(AUDIO_TRACK_KEY, if (isEnabled) 1 else 0)
    }

    override fun isSubtitleTrackCachingEnabled(): Boolean {
        return secureSettingsDataSource.getIntOrDefault(SUBTITLE_TRACK_KEY, 0) == 1
    }

    override fun setSubtitleTrackCachingEnabled(isEnabled: Boolean) {
        secureSettingsDataSource.putInt(SUBTITLE_TRACK_KEY, if (isEnabled) 1 else 0)
    }
}
