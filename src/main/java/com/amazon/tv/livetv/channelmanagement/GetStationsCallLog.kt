/*
 * Renders getStations paging arguments, the group's display name and the filter list's string form
 * as one log line, built only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

internal class GetStationsCallLog(
    private val offset: Int,
    private val pageSize: Int,
    private val stationGroup: LiveTvSourcesStationGroup,
    private val stationFilters: List<DataSourceFilter>
) : () -> String {
    override fun invoke(): String {
        return "getStations($offset, $pageSize, ${stationGroup.displayName}, $stationFilters)"
    }
}
