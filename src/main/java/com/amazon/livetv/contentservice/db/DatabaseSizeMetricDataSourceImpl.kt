/*
 * Reports a size through the shared database-size metric from GcsMetrics, calling reset on it
 * before each report.
 */
package com.amazon.livetv.contentservice.db

import com.amazon.livetv.contentservice.utils.GcsMetrics

class DatabaseSizeMetricDataSourceImpl : DatabaseSizeMetricDataSource {
    override fun report(sizeInBytes: Long) {
        GcsMetrics.getDatabaseSizeMetric().run {
            reset()
            report(sizeInBytes)
        }
    }
}
