/*
 * Returns the fixed text cache(hidden) followed by a newline each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsHiddenCacheMessage: () -> String {
    override fun invoke() = "cache(hidden)\n"
}
