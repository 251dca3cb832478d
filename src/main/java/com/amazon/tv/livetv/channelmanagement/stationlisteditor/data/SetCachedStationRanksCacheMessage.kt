/*
 * Returns the fixed text cache(rank) followed by a newline each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetCachedStationRanksCacheMessage: () -> String {
    override fun invoke() = "cache(rank)\n"
}
