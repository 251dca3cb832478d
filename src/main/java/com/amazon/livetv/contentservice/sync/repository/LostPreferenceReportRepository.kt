package com.amazon.livetv.contentservice.sync.repository

import com.amazon.livetv.contentservice.station.StationMetadata
import com.amazon.livetv.contentservice.sync.TifStation

/**
 * Returns nothing, so callers cannot act on the outcome; results only go to logs and reports.
 */
interface LostPreferenceReportRepository {
    /**
     * Report any inconsistencies on the list of changes from tif
     * related to missing favorite stations. This should not be
     * awaitable to not affect the channel scan code flow.
     */
    fun reportMissingPreferences(
        tifStations: List<TifStation>,
        toAdd: Set<StationMetadata>,
        toRemove: Set<StationMetadata>
    )
}
