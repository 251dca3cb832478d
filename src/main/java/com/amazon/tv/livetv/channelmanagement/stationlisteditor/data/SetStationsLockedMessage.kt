/*
 * Builds the text setStationsLocked with the flag shown, such as setStationsLocked(isLocked=true).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetStationsLockedMessage(private val isLocked: Boolean): () -> String {
    override fun invoke() = "setStationsLocked(isLocked=$isLocked)"
}
