/*
 * Each call builds an event with GcsMetrics.getTifDatabaseNullCursorEvent for the TV provider
 * preview programs content URI and reports it right away.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

import androidx.tvprovider.media.tv.TvContractCompat
import com.amazon.livetv.contentservice.utils.GcsMetrics

class LiveEventPreviewProgramNullCursorMetricDataSourceImpl : LiveEventPreviewProgramNullCursorMetricDataSource {
    override fun reportTifDatabaseNullForPreviewProgram() {
        GcsMetrics.getTifDatabaseNullCursorEvent(TvContractCompat.PreviewPrograms.CONTENT_URI).report()
    }
}
