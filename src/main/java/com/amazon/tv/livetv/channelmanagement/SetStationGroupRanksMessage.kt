/*
 * Builds a label recording only how many groups were passed, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationGroupRanksMessage(
    private val stationGroups: List<LiveTvSourcesStationGroup>,
) : () -> String {
    override fun invoke() = "setStationGroupRanks(${stationGroups.size})"
}
