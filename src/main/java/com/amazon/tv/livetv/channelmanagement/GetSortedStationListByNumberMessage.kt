/*
 * Builds a label holding only the station count for number sorting, on invoke.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetSortedStationListByNumberMessage(private val stations: List<LiveStation>) : () -> String {
    override fun invoke() = "getSortedStationList(${stations.size}) - by number"
}
