/*
 * Returns fixed text stating that setStationsLocked() found the Station Group null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsLockedGroupNullMessage: () -> String {
    override fun invoke() = "setStationsLocked() - Station Group is null"
}
