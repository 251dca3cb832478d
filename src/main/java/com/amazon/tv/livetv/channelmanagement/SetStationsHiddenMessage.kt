/*
 * Builds a label pairing the hidden flag with the station count, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationsHiddenMessage(
    private val isHidden: Boolean,
    private val stations: List<LiveStation>,
) : () -> String {
    override fun invoke() = "setStationsHidden($isHidden, ${stations.size}"
}
