/*
 * Builds a setStationsRanks message with the target rank and the number of stations.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationsRanksLog(
    private val targetRank: Int,
    private val stations: List<LiveStation>
) : () -> String {
    override fun invoke(): String =
        "setStationsRanks($targetRank, ${stations.size})"
}
