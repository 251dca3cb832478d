/*
 * Supplies a fixed operation label through a no-argument String function.
 */
package com.amazon.tv.livetv.channelmanagement

private object GetFavoriteStationGroupMessage : () -> String {
    override fun invoke() = "getFavoriteStationGroup()"
}
