/*
 * Supplies a getStationGroups log line printing the OTA-input flag as true or false.
 */
package com.amazon.tv.livetv.channelmanagement

internal class UnentitledOtaInputLog(
    private val isAvailableOtaInput: Boolean
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - is supported OTA input: $isAvailableOtaInput"
    }
}
