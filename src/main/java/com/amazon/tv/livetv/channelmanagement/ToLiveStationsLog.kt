/*
 * Function object that builds a log message with the station count, read only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livedevicesdk.client.model.station.IStation

internal class ToLiveStationsLog(private val stations: List<IStation>) : () -> String {
    override fun invoke(): String = "Converting ${stations.size} LdsStations to LiveStations"
}
