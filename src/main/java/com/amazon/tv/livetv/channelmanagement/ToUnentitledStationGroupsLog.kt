/*
 * Returns the fixed message toUnentitledStationGroups() each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object ToUnentitledStationGroupsLog : () -> String {
    override fun invoke(): String = "toUnentitledStationGroups()"
}
