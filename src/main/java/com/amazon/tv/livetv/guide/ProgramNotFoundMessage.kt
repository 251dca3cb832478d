/*
 * Function object producing text saying program details were not found, with the station embedded.
 */
package com.amazon.tv.livetv.guide

import com.amazon.livetv.livedeviceservice.model.Station

private class ProgramNotFoundMessage(
    private val station: Station) : () -> String {
    override fun invoke(): String {
        return "showProgramDetails: Program not found. Not updating details. $station"
    }
}
