/*
 * Message text carrying the Boolean outcome of a favorite-station update.
 */
package com.amazon.tv.livetv.guide

internal class FavoriteStationResponseMessage(
    private val response: Boolean) : () -> String {
    override fun invoke(): String {
        return "favoriteStation: $response"
    }
}
