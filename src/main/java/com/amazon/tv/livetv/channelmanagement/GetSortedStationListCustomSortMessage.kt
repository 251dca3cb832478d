/*
 * Builds a label holding only the station count for custom sorting, on invoke.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetSortedStationListCustomSortMessage(private val stations: List<LiveStation>) : () -> String {
    override fun invoke() = "getSortedStationList(${stations.size}) - custom sort"
}
