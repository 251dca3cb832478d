package com.amazon.tv.livetv.guide.pills.data.repository

import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter

/**
 * Repository interface for managing the last selected GuidePill in the TV guide.
 */
interface LastSelectedGuidePillRepository {
    /**
     * Saves the last selected GuidePill.
     *
     * @param guideFilter The GuideFilter to save.
     */
    fun saveGuideFilter(guideFilter: GuideFilter)

    /**
     * Retrieves the last selected GuidePill.
     *
     * @return The last selected GuidePill, or [GuideFilter.ALL] if none is available.
     */
    fun readGuideFilter(): GuideFilter
}
