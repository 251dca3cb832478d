/*
 * Orders stations by lastTuneTime, smallest first; compareValues ranks a null value below any
 * other.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.station.Station

private class RecentTuneTimeAscendingComparator : Comparator<Station> {
    override fun compare(a: Station, b: Station): Int {
        return compareValues(a.lastTuneTime, b.lastTuneTime)
    }
}
