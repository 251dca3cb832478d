/*
 * Builds a setStationsLocked message with the lock flag and the number of stations it affects.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationsLockedLog(
    private val isLocked: Boolean,
    private val stations: List<LiveStation>
) : () -> String {
    override fun invoke(): String =
        "setStationsLocked($isLocked, ${stations.size})"
}
