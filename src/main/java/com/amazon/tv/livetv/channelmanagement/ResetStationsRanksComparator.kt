/*
 * Orders stations by ascending originalChannelNumber; elements that are not LiveStation fail the
 * cast.
 */
package com.amazon.tv.livetv.channelmanagement

private class ResetStationsRanksComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T) = compareValues((lhs as LiveStation).originalChannelNumber,
        (rhs as LiveStation).originalChannelNumber)
}
