/*
 * Builds the text setStationsFavorite with the flag shown, such as
 * setStationsFavorite(isFavorite=false).
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal class SetStationsFavoriteMessage(private val isFavorite: Boolean): () -> String {
    override fun invoke() = "setStationsFavorite(isFavorite=$isFavorite)"
}
