package com.amazon.tv.livetv.settings.channelmanagement

/**
 * Datasource interface for tracking user settings changing caching of tracks.
 */
interface TvTrackCacheEnablementDataSource {

    /**
     * @return [Boolean] whether audio tracks are cached.
     */
    fun isAudioTrackCachingEnabled(): Boolean

    /**
     * @param isEnabled [Boolean] which determines whether to cache audio tracks or not.
     */
    fun setAudioTrackCachingEnabled(isEnabled: Boolean)

    /**
     * @return [Boolean] whether subtitle tracks are cached.
     */
    fun isSubtitleTrackCachingEnabled(): Boolean

    /**
     * @param isEnabled [Boolean] which determines whether to cache subtitle tracks or not.
     */
    fun setSubtitleTrackCachingEnabled(isEnabled: Boolean)
}
