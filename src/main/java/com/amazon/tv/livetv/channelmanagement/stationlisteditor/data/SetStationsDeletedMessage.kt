/*
 * Builds the text setStationsDeleted with the flag shown, such as
 * setStationsDeleted(isDeleted=true).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetStationsDeletedMessage(private val isDeleted: Boolean): () -> String {
    override fun invoke() = "setStationsDeleted(isDeleted=$isDeleted)"
}
