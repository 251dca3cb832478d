/*
 * Builds a setHiddenStations message with the hidden flag and the number of stations.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationsHiddenLog(
    private val isHidden: Boolean,
    private val stations: List<LiveStation>
) : () -> String {
    override fun invoke(): String = "setHiddenStations($isHidden, ${stations.size})"
}
