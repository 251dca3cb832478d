/*
 * Returns the fixed text cache(rank+deleted) followed by a newline each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsDeletedCacheMessage: () -> String {
    override fun invoke() = "cache(rank+deleted)\n"
}
