/*
 * Supplies a fixed operation label through a no-argument String function.
 */
package com.amazon.tv.livetv.channelmanagement

private object GetStationGroupsWithGroupAndStationFilterMessage : () -> String {
    override fun invoke() = "getStationGroupsWithGroupAndStationFilter()"
}
