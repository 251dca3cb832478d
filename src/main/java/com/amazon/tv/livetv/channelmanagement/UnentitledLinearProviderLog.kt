/*
 * Supplies a getStationGroups log line printing the linear-provider flag as true or false.
 */
package com.amazon.tv.livetv.channelmanagement

internal class UnentitledLinearProviderLog(
    private val isSupportedLinearProvider: Boolean
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - is supported linear provider: $isSupportedLinearProvider"
    }
}
