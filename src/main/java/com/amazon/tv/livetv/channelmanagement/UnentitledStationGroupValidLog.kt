/*
 * Supplies a getStationGroups log line printing the unentitled-group validity flag as true or
 * false.
 */
package com.amazon.tv.livetv.channelmanagement

internal class UnentitledStationGroupValidLog(
    private val isValidUnentitledStationGroup: Boolean
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - is valid unentitled station group: $isValidUnentitledStationGroup"
    }
}
