/*
 * Builds a toUnentitledStationGroups message that names the given fully qualified group id when
 * invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class UnentitledStationGroupIdLog(
    private val fullyQualifiedGroupId: String
) : () -> String {
    override fun invoke(): String = "toUnentitledStationGroups() - fullyQualifiedGroupId: $fullyQualifiedGroupId"
}
