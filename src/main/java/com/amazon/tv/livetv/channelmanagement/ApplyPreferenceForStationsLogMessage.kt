/*
 * Supplies a fixed log line marking entry into applying station preferences.
 */
package com.amazon.tv.livetv.channelmanagement

internal object ApplyPreferenceForStationsLogMessage : () -> String {
    override fun invoke(): String {
        return "applyPreferenceForStations()"
    }
}
