/*
 * Declares one conversion from LiveStation objects into Station objects for a single group id.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

@JvmDefaultWithoutCompatibility
interface LiveStationAdapter {
    fun toGcsStations(stations: List<LiveStation>, fullyQualifiedGroupId: String): List<Station>
}
