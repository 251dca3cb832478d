/*
 * Extracts a station's uri as a plain function over stations.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.station.Station

private object StationUriSelector : (Station) -> String {
        override fun invoke(station: Station): String {
            return station.uri
        }
    }
