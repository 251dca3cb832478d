/*
 * Contract with one method, reportTifDatabaseNullForChannels, which takes no input and returns
 * nothing.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

interface LiveEventChannelNullCursorMetricDataSource {
    fun reportTifDatabaseNullForChannels()
}
