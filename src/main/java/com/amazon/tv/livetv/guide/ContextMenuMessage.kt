/*
 * Function object whose text embeds the station info given for the context menu.
 */
package com.amazon.tv.livetv.guide

import com.amazon.tv.livetv.core.models.StationInfo

private class ContextMenuMessage(
    private val stationInfo: StationInfo) : () -> String {
    override fun invoke(): String {
        return "To be implemented! $stationInfo"
    }
}
