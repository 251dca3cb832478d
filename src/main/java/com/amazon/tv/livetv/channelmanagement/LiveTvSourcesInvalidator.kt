package com.amazon.tv.livetv.channelmanagement

import kotlinx.coroutines.flow.Flow

/**
 * Interface for observing invalidation of Live TV sources
 */
interface LiveTvSourcesInvalidator {

    /**
     * Emits on invalidateAll() and station list invalidate() changes from [Invalidator], and on [invalidate].
     */
    val invalidationEvents: Flow<Unit>

    /**
     * Makes invalidationEvents emit without any change reported by the invalidator.
     */
    fun invalidate()
}
