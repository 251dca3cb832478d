/*
 * Builds a setStationGroupHidden message that holds the hidden flag and the group's qualified
 * package id.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class SetStationGroupHiddenLog(
    private val isHidden: Boolean,
    private val stationGroup: LiveTvSourcesStationGroup
) : () -> String {
    override fun invoke(): String =
        "setStationGroupHidden($isHidden, ${stationGroup.qualifiedPackageId})"
}
