/*
 * Each call builds an event with GcsMetrics.getTifDatabaseNullCursorEvent for the TV provider
 * channels content URI and reports it right away.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import androidx.tvprovider.media.tv.TvContractCompat
import com.amazon.livetv.contentservice.utils.GcsMetrics

class LiveEventChannelNullCursorMetricDataSourceImpl : LiveEventChannelNullCursorMetricDataSource {
    override fun reportTifDatabaseNullForChannels() {
        GcsMetrics.getTifDatabaseNullCursorEvent(TvContractCompat.Channels.CONTENT_URI).report()
    }
}
