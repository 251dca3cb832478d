/*
 * Orders stations by lastTuneTime, largest first, by swapping the arguments to compareValues, so
 * nulls sort last.
 */
package com.amazon.tv.livetv.guide.stationlist.v1

import com.amazon.livetv.contentservice.station.Station

private class RecentTuneTimeDescendingComparator : Comparator<Station> {
    override fun compare(a: Station, b: Station): Int {
        return compareValues(b.lastTuneTime, a.lastTuneTime)
    }
}
