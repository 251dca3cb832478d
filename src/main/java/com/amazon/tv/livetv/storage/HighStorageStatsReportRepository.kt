/*
 * Contract for triggering a report of high storage statistics.
 */
package com.amazon.tv.livetv.storage

interface HighStorageStatsReportRepository {

    fun reportHighStorageStats()
}
