/*
 * Builds a label pairing the delete flag with the station count, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationsDeleteMessage(
    private val isDeleted: Boolean,
    private val stations: List<LiveStation>,
) : () -> String {
    override fun invoke() = "setStationsDelete($isDeleted, ${stations.size})"
}
