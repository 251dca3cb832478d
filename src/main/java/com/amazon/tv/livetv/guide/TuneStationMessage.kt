/*
 * Function object producing text that names the station being tuned in the background.
 */
package com.amazon.tv.livetv.guide

import com.amazon.livetv.contentservice.station.Station

private class TuneStationMessage(private val station: Station) : () -> String {
    override fun invoke(): String {
        return "Tune station in background = ${station.displayName}"
    }
}
