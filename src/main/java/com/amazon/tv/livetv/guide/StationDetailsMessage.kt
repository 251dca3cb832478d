/*
 * Function object producing text with the station's display name and barker channel id.
 */
package com.amazon.tv.livetv.guide

import com.amazon.livetv.contentservice.station.Station

private class StationDetailsMessage(
    private val station: Station) : () -> String {
    override fun invoke(): String {
        return "Station - name: ${station.displayName}, barker: ${station.barkerChannelId}"
    }
}
