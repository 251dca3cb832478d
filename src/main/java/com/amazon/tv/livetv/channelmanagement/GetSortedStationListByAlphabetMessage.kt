/*
 * Builds a label holding only the station count for alphabetical sorting, on invoke.
 */
package com.amazon.tv.livetv.channelmanagement

private class GetSortedStationListByAlphabetMessage(private val stations: List<LiveStation>) : () -> String {
    override fun invoke() = "getSortedStationList(${stations.size}) - by alphabet"
}
