/*
 * Supplies a fixed operation label through a no-argument String function.
 */
package com.amazon.tv.livetv.channelmanagement

private object GetStationGroupsMessage : () -> String {
    override fun invoke() = "getStationGroups()"
}
