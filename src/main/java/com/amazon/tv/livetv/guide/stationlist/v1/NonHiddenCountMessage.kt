/*
 * Supplies text giving the number of stations in the sequence, which is counted only when the
 * message is invoked.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.station.Station
import kotlin.sequences.Sequence

private class NonHiddenCountMessage(private val nonHiddenStations: Sequence<Station>) : () -> String {
    override fun invoke(): String {
        return "Count of non-hidden stations: ${nonHiddenStations.count()}"
    }
}
