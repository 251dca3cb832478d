/*
 * Logs the size of whatever list the shared reference holds at invoke time, plus the group's
 * qualified package id.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.station.Station

import kotlin.jvm.internal.Ref

internal class SortedStationsLog(
    private val sortedStations: Ref.ObjectRef<List<Station>>,
    private val stationGroup: LiveTvSourcesStationGroup
) : () -> String {
    override fun invoke(): String {
        return "sorted stations size : ${sortedStations.element.size} for provider: ${stationGroup.qualifiedPackageId}"
    }
}
