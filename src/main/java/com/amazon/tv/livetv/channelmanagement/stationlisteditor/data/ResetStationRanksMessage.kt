/*
 * Returns the fixed text resetStationRanks() each time it is invoked as a string-producing
 * function.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

internal object ResetStationRanksMessage: () -> String {
    override fun invoke() = "resetStationRanks()"
}
