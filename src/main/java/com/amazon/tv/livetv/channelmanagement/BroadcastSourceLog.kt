/*
 * Returns a fixed message saying the source is a BROADCAST source.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object BroadcastSourceLog : () -> String {
    override fun invoke(): String = "toUnentitledStationGroups() - this is a BROADCAST source"
}
