/*
 * Orders stations by their original channel number read as an integer, so "9" comes before "10",
 * unlike plain text ordering.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

internal class ResetStationRanksComparator: Comparator<LiveStation> {
    override fun compare(a: LiveStation, b: LiveStation): Int {
        // Non-numeric channel numbers sort last
        val aNumber = a.originalChannelNumber.toIntOrNull() ?: Int.MAX_VALUE
        val bNumber = b.originalChannelNumber.toIntOrNull() ?: Int.MAX_VALUE
        // Two stations with non-numeric numbers both map to Int.MAX_VALUE and so compare as equal.
        return aNumber.compareTo(bNumber)
    }
}
