/*
 * Maps a station group to its stations, so passing it to flatMap turns a list of groups into a
 * single list of stations.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.model.StationGroup
import com.amazon.livetv.contentservice.station.Station

private object StationsOfGroupSelector : Function1<StationGroup, List<Station>> {
        override fun invoke(group: StationGroup): List<Station> {
            return group.stations
        }
    }
