/*
 * Produces a log line with the highest favorite rank, reading the shared IntRef when invoked, so
 * later increments show up.
 */
package com.amazon.tv.livetv.channelmanagement

import kotlin.jvm.internal.Ref.IntRef

internal class AddRemoveFavoriteStationsRankLogMessage(
    private val highestRankFavoriteGroup: IntRef
) : () -> String {
    override fun invoke(): String {
        return "addRemoveFavoriteStations - Highest Favorite User Rank is (${highestRankFavoriteGroup.element})"
    }
}
