/*
 * Produces, when invoked, a log line printing the downloaded-station flag under a not-installed
 * label.
 */
package com.amazon.tv.livetv.channelmanagement

internal class NotInstalledLogMessage(
    private val hasDownloadedStation: Boolean
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - is not installed: $hasDownloadedStation"
    }
}
