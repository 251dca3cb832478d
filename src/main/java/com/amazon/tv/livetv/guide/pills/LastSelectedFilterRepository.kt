/*
 * Saves the chosen guide filter and gives back the one to restore.
 */
package com.amazon.tv.livetv.guide.pills

interface LastSelectedFilterRepository {
    fun saveFilter(filter: GuideFilter)
    fun readFilter(): GuideFilter
}
