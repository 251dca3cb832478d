package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Compares two stations by display number, handling numeric and non-numeric cases.
 * Non-numeric display numbers are sorted last with equal weight.
 */
class StationNumberComparator : Comparator<LiveStation> {
    /**
     * Compares two stations by display number, handling numeric and non-numeric cases.
     */
    override fun compare(a: LiveStation, b: LiveStation): Int {
        // Display numbers that are not integers all sort as the maximum integer value
        val integerA = a.displayNumber.toIntOrNull() ?: Int.MAX_VALUE
        // Numbers sort ascending; "-1" parses and sorts first, and "007" equals "7". "abc" and "x"
        // both become Int.MAX_VALUE and compare as 0, as does "2147483647".
        val integerB = b.displayNumber.toIntOrNull() ?: Int.MAX_VALUE

        return integerA.compareTo(integerB)
    }
}
