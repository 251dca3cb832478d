/*
 * Stores the last chosen guide filter's id with a timestamp through the data source. On a read it
 * restores the filter only while that entry is fresh, and otherwise returns ALL.
 */
package com.amazon.tv.livetv.guide.pills.data.repository

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.guide.pills.data.datasource.LastSelectedGuidePillDataSource
import com.amazon.tv.livetv.guide.pills.data.datasource.TimedGuidePill
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

class LastSelectedGuidePillRepositoryImpl(
    private val dataSource: LastSelectedGuidePillDataSource,
    private val timeProvider: TimeProvider
) : LastSelectedGuidePillRepository {

    override fun saveGuideFilter(guideFilter: GuideFilter) {
        // The save time is stored so a later read can judge how old the selection is.
        val timedPill = TimedGuidePill(timeProvider.currentSystemTimeMillis, guideFilter.guidePillId)
        dataSource.saveGuidePill(timedPill)
    }

    override fun readGuideFilter(): GuideFilter {
        val timedGuidePill = dataSource.readGuidePill()
        // If an entry was saved at 1_000_000 ms, a read at 1_299_999 returns it and a read at
        // 1_300_000 falls back to ALL.
        if (timedGuidePill != null) {
            // A saved pill stays valid for five minutes
            if (timeProvider.currentSystemTimeMillis < timedGuidePill.timeout + 300_000L) {
                // A stored entry with a null pill name also falls through to ALL.
                timedGuidePill.pillName?.let { return GuideFilter.valueOf(it) }
            }
        }
        // Default to ALL if we don't have anything or its expired
        return GuideFilter.ALL
    }

    companion object
}
