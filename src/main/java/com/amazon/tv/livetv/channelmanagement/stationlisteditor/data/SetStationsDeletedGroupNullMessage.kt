/*
 * Returns fixed text stating that setStationsDeleted() found the Station Group null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsDeletedGroupNullMessage: () -> String {
    override fun invoke() = "setStationsDeleted() - Station Group is null"
}
