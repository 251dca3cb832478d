/*
 * Builds a label pairing the locked flag with the station count, when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationsLockedMessage(
    private val isLocked: Boolean,
    private val stations: List<LiveStation>,
) : () -> String {
    override fun invoke() = "setStationsLocked($isLocked, ${stations.size}"
}
