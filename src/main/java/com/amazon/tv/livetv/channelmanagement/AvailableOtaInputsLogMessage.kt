/*
 * Produces, when invoked, a log line with the number of available OTA input ids.
 */
package com.amazon.tv.livetv.channelmanagement

internal class AvailableOtaInputsLogMessage(
    private val availableOTAInputs: Set<String>
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - found ${availableOTAInputs.size} available OTA inputs"
    }
}
