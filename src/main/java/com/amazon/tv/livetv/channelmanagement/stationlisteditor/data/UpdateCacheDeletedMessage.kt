/*
 * Returns the fixed text updateCacheDeleted() each time it is invoked as a string-producing
 * function.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object UpdateCacheDeletedMessage: () -> String {
    override fun invoke() = "updateCacheDeleted()"
}
