/*
 * Produces, when invoked, a log line echoing the not-blocked flag during station group lookup.
 */
package com.amazon.tv.livetv.channelmanagement

internal class NotBlockedLogMessage(
    private val isNotBlocked: Boolean
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - is not blocked: $isNotBlocked"
    }
}
