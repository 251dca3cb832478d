/*
 * Returns the fixed message toActiveStationGroups() each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object ToActiveStationGroupsLog : () -> String {
    override fun invoke(): String = "toActiveStationGroups()"
}
