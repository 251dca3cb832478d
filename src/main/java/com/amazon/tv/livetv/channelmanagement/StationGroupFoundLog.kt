/*
 * Returns a fixed message saying the group was found and its provider preference is being updated.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object StationGroupFoundLog : () -> String {
    override fun invoke(): String =
        "setStationGroupHidden() - station group found, updating provider preference"
}
