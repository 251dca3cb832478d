/*
 * Stores and returns the last chosen filter with its saved time.
 */
package com.amazon.tv.livetv.guide.pills

interface LastSelectedFilterDataSource {
    fun saveFilter(filter: TimedGuideFilter)
    fun readFilter(): TimedGuideFilter?
}
