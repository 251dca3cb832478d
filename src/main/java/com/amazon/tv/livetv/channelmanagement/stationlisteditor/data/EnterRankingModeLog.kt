package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStation

/**
 * Logs entering ranking mode for a specific station.
 */
internal class EnterRankingModeLog(
    private val targetStation: LiveStation?,
) : () -> String {
    /**
     * A null target station renders as "enterRankingMode(null)".
     */
    override fun invoke(): String = "enterRankingMode(${targetStation?.displayName})"
}
