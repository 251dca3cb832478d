/*
 * Stateless singleton returning a constant log line, the same on every call.
 */
package com.amazon.tv.livetv.channelmanagement

internal object OffsetBeyondStationCountLog : () -> String {
    override fun invoke(): String {
        return "offset is > station count for this provider, nothing to return"
    }
}
