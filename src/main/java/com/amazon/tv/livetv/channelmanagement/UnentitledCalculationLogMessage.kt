/*
 * Supplies a fixed log line announcing that unentitled station groups are being calculated.
 */
package com.amazon.tv.livetv.channelmanagement

internal object UnentitledCalculationLogMessage : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - calculating list of unentitled station groups"
    }
}
