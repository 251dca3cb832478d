/*
 * Builds a toActiveStationGroups() message that names the given fully qualified group id whenever
 * it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class ActiveStationGroupIdLog(
    private val fullyQualifiedGroupId: String
) : () -> String {
    override fun invoke(): String = "toActiveStationGroups() - fullyQualifiedGroupId: $fullyQualifiedGroupId"
}
