/*
 * Returns the fixed text updateCacheRestored() each time it is invoked as a string-producing
 * function.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object UpdateCacheRestoredMessage: () -> String {
    override fun invoke() = "updateCacheRestored()"
}
