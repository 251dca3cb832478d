/*
 * Builds a label pairing the target rank with the station count, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationsRanksMessage(
    private val targetRank: Int,
    private val stations: List<LiveStation>,
) : () -> String {
    override fun invoke() = "setStationsRanks($targetRank, ${stations.size})"
}
