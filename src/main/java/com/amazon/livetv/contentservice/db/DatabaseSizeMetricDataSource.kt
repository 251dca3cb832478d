/*
 * Declares a sink that reports a database size in bytes as a metric.
 */
package com.amazon.livetv.contentservice.db

interface DatabaseSizeMetricDataSource {
    fun report(sizeInBytes: Long)
}
