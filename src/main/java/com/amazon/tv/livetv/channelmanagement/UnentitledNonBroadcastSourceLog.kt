/*
 * Returns a fixed message marking the source as unentitled and not broadcast.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object UnentitledNonBroadcastSourceLog : () -> String {
    override fun invoke(): String = "toUnentitledStationGroups() - this is an UNENTITLED non-broadcast source"
}
