/*
 * Message text for a row change that returns early because the playback state was null.
 */
package com.amazon.tv.livetv.guide

private class RowChangeNullPlaybackStateMessage(
    private val header: String) : () -> String {
    override fun invoke(): String {
        return "onRowChange($header) - playback state is null, returning"
    }
}
