/*
 * Builds the text setStationsHidden with the flag shown, such as setStationsHidden(isHidden=true).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetStationsHiddenMessage(private val isHidden: Boolean): () -> String {
    override fun invoke() = "setStationsHidden(isHidden=$isHidden)"
}
