/*
 * Returns the fixed text refresh() each time it is invoked as a string-producing function.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object RefreshMessage: () -> String {
    override fun invoke() = "refresh()"
}
