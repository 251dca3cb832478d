package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

/**
 * Logs when unable to get the station count for a specific provider.
 */
internal class UnableToGetProviderCountLog(
    private val filter: LiveStationFilter,
) : () -> String {
    /**
     * The filter must be LiveStationFilter.Provider; any other filter makes this cast throw when
     * the message is built.
     */
    override fun invoke(): String = "Unable to get count for provider: ${(filter as LiveStationFilter.Provider).inputId}"
}
