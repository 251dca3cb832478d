/*
 * Produces, when invoked, a log line with how many station groups remain after network filtering.
 */
package com.amazon.tv.livetv.channelmanagement

internal class TotalStationGroupsLogMessage(
    private val networkFilteredStationGroups: List<LiveTvSourcesStationGroup>
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - found ${networkFilteredStationGroups.size} total station groups"
    }
}
