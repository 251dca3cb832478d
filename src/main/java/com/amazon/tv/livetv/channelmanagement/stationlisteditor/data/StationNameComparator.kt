package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Compares two stations by display name in a case-insensitive manner.
 */
class StationNameComparator : Comparator<LiveStation> {
    /**
     * Compares two stations by display name in a case-insensitive manner.
     */
    override fun compare(a: LiveStation, b: LiveStation): Int {
        // lowercase() ignores the device locale, and compareTo orders by UTF-16 code units, not by
        // language-aware collation.
        val lowerA = a.displayName.lowercase()
        val lowerB = b.displayName.lowercase()

        return lowerA.compareTo(lowerB)
    }
}
