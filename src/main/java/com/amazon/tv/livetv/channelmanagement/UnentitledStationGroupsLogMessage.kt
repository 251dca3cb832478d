/*
 * Produces, when invoked, a log line counting the unentitled station groups found during station
 * group lookup.
 */
package com.amazon.tv.livetv.channelmanagement

internal class UnentitledStationGroupsLogMessage(
    private val unentitledStationGroups: List<LiveTvSourcesStationGroup>
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - found ${unentitledStationGroups.size} unentitled station groups"
    }
}
