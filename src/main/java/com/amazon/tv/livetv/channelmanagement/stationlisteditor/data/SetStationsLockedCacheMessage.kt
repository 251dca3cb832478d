/*
 * Returns the fixed text cache(locked) followed by a newline each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsLockedCacheMessage: () -> String {
    override fun invoke() = "cache(locked)\n"
}
