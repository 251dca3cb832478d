/*
 * Function object that returns a fixed message saying the refresh of genre station groups has
 * completed.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

object RefreshingGenreStationGroupsCompletedMessage : () -> String {
    override fun invoke() = "Refreshing Genre Station Groups completed"
}
