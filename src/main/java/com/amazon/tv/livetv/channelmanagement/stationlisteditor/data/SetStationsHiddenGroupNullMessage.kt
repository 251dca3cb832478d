/*
 * Returns fixed text stating that setStationsHidden() found the Station Group null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object SetStationsHiddenGroupNullMessage: () -> String {
    override fun invoke() = "setStationsHidden() - Station Group is null"
}
