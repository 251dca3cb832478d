/*
 * Returns fixed text stating that toReformatedFavoriteList() found the Station Group null.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object ToReformatedFavoriteListGroupNullMessage: () -> String {
    override fun invoke() = "toReformatedFavoriteList() - Station Group is null"
}
