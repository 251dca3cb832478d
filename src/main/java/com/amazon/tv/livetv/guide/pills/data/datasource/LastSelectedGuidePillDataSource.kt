package com.amazon.tv.livetv.guide.pills.data.datasource

/**
 * Stores and reads back the last selected pill name together with its timeout.
 */
interface LastSelectedGuidePillDataSource {

    fun saveGuidePill(timedGuidePill: TimedGuidePill)

    fun readGuidePill(): TimedGuidePill
}
