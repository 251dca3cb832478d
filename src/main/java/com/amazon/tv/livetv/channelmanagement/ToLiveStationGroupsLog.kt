/*
 * Function object that builds a log message with the group id only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

internal class ToLiveStationGroupsLog(private val fullyQualifiedGroupId: String) : () -> String {
    override fun invoke(): String = "toLiveStationGroups() - fullyQualifiedGroupId: $fullyQualifiedGroupId"
}
