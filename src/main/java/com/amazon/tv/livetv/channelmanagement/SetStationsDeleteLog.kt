/*
 * Builds a setStationsDelete message with the delete flag and the number of stations.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationsDeleteLog(
    private val isDeleted: Boolean,
    private val stations: List<LiveStation>
) : () -> String {
    override fun invoke(): String = "setStationsDelete($isDeleted, ${stations.size})"
}
