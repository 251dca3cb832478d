/*
 * Formats a label from offset, page size, the group's qualifiedPackageId and the filter list's
 * toString, built only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetStationsMessage(
    private val offset: Int,
    private val pageSize: Int,
    private val stationGroup: LiveTvSourcesStationGroup,
    private val stationFilters: List<DataSourceFilter>,
) : () -> String {
    override fun invoke() =
        "getStations($offset, $pageSize, ${stationGroup.qualifiedPackageId}, $stationFilters)"
}
