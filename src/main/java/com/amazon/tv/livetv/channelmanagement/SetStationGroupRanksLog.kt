/*
 * Returns the fixed message setStationGroupRanks() each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object SetStationGroupRanksLog : () -> String {
    override fun invoke(): String =
        "setStationGroupRanks()"
}
