/*
 * Builds a message reporting how many stations are being converted, reading the list size at the
 * moment it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

@Suppress("ClassName")
private class ConvertingStationsLog(private val stations: List<Station>) : () -> String {
    override fun invoke(): String = "Converting ${stations.size} GcsStations to LiveStations"
}
