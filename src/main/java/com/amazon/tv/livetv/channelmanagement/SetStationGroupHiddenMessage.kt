/*
 * Formats a label holding the hidden flag and the group's qualifiedPackageId, computed only when
 * invoked.
 */
package com.amazon.tv.livetv.channelmanagement

private class SetStationGroupHiddenMessage(
    private val isHidden: Boolean,
    private val stationGroup: LiveTvSourcesStationGroup,
) : () -> String {
    override fun invoke() =
        "setStationGroupHidden($isHidden, ${stationGroup.qualifiedPackageId})"
}
