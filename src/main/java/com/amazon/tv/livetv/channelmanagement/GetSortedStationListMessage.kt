/*
 * Builds a label holding only the station count, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetSortedStationListMessage(private val stations: List<LiveStation>) : () -> String {
    override fun invoke() = "getSortedStationList(${stations.size})"
}
