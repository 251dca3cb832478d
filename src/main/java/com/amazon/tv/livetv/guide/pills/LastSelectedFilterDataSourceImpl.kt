/*
 * Keeps the last filter in shared preferences under two keys.
 */
package com.amazon.tv.livetv.guide.pills

import android.content.SharedPreferences
import com.amazon.tv.livetv.utils.SharedPrefKeys

class LastSelectedFilterDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : LastSelectedFilterDataSource {
    override fun saveFilter(filter: TimedGuideFilter) {
        with(sharedPreferences.edit()) {
            putString(SharedPrefKeys.LAST_SELECTED_FILTER.key, filter.filterName)
            putLong(SharedPrefKeys.LAST_SELECTED_FILTER_TIMEOUT.key, filter.timeout)
            // apply writes in the background, but a read right after still sees the new values
            // from memory.
            apply()
        }
    }

    /**
     * Never returns null: with nothing saved it yields time 0 and a null name.
     */
    override fun readFilter(): TimedGuideFilter =
        TimedGuideFilter(
            sharedPreferences.getLong(SharedPrefKeys.LAST_SELECTED_FILTER_TIMEOUT.key, 0L),
            sharedPreferences.getString(SharedPrefKeys.LAST_SELECTED_FILTER.key, null)
        )
}
