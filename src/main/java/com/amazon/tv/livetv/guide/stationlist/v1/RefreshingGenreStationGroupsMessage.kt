/*
 * Function object that returns a fixed message saying genre station groups are being refreshed.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object RefreshingGenreStationGroupsMessage : () -> String {
    override fun invoke(): String {
        return "Refreshing Genre Station Groups"
    }
}
