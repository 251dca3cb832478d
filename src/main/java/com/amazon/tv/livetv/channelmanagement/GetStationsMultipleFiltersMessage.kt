/*
 * Puts a filter list into fixed explanatory text; the list prints through its toString when
 * invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetStationsMultipleFiltersMessage(
    private val stationFilters: List<DataSourceFilter>,
) : () -> String {
    override fun invoke() =
        "getStations($stationFilters): 2+ filters is only supported for list of all provider filters"
}
