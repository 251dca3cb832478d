/*
 * Function object producing row-change text with the header and the tuned channel id.
 */
package com.amazon.tv.livetv.guide

private class RowChangeMessage(
    private val header: String,
    private val tunedChannelId: Long) : () -> String {
    override fun invoke(): String {
        return "onRowChange($header) - tuned channel id : $tunedChannelId"
    }
}
