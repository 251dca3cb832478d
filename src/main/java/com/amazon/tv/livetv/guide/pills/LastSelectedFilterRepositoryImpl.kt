/*
 * Restores the last chosen guide filter only if it was saved less than five minutes ago, otherwise
 * falls back to ALL.
 */
package com.amazon.tv.livetv.guide.pills

import com.amazon.livetv.contentservice.provider.TimeProvider

class LastSelectedFilterRepositoryImpl(
    private val dataSource: LastSelectedFilterDataSource,
    private val timeProvider: TimeProvider
) : LastSelectedFilterRepository {
    /**
     * Stamps the filter with the current time; that stamp is what TimedGuideFilter.timeout holds.
     */
    override fun saveFilter(filter: GuideFilter) = dataSource.saveFilter(
        TimedGuideFilter(timeProvider.getCurrentSystemTimeMillis(), filter.filterId)
    )

    override fun readFilter(): GuideFilter {
        val filter: TimedGuideFilter? = dataSource.readFilter()

        if (filter != null) {
            // Saved at 1,000,000 ms, the filter expires at 1,300,000; a read at 1,200,000 returns
            // it, and a read at 1,300,000 returns ALL.
            val expirationTime = filter.timeout + EXPIRATION_TIME_IN_MILLISECONDS

            if (timeProvider.getCurrentSystemTimeMillis() < expirationTime) {
                filter.filterName?.let {
                    return GuideFilter.Companion.valueOf(it)
                }
            }
        }

        return GuideFilter.ALL
    }

    companion object {
        private const val EXPIRATION_TIME_IN_MILLISECONDS = 5 * 60 * 1_000L
    }

}
