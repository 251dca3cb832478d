/*
 * Returns the fixed text cache(favorite) followed by a newline each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsFavoriteCacheMessage: () -> String {
    override fun invoke() = "cache(favorite)\n"
}
