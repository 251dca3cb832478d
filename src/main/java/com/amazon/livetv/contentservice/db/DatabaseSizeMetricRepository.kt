/*
 * Declares a fire-and-forget request to measure and report database size.
 */
package com.amazon.livetv.contentservice.db

interface DatabaseSizeMetricRepository {
    fun reportAsync()
}
