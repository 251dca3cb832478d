/*
 * Persists the last selected pill in SharedPreferences under two keys, one for the name and one
 * for the timeout, and reads them back as one TimedGuidePill.
 */
package com.amazon.tv.livetv.guide.pills.data.datasource

import android.content.SharedPreferences
import com.amazon.tv.livetv.utils.SharedPrefKeys

class LastSelectedGuidePillDataSourceImpl(private val sharedPreferences: SharedPreferences) :
    LastSelectedGuidePillDataSource {

    override fun saveGuidePill(timedGuidePill: TimedGuidePill) {
        with(sharedPreferences.edit()) {
            putString(SharedPrefKeys.LAST_SELECTED_FILTER.key, timedGuidePill.pillName)
            putLong(SharedPrefKeys.LAST_SELECTED_FILTER_TIMEOUT.key, timedGuidePill.timeout)
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            apply()
        }
    }

    override fun readGuidePill(): TimedGuidePill {
        val filter = sharedPreferences.getString(SharedPrefKeys.LAST_SELECTED_FILTER.key, null)
        val timeout = sharedPreferences.getLong(SharedPrefKeys.LAST_SELECTED_FILTER_TIMEOUT.key, 0L)
        // With nothing stored, this is TimedGuidePill(0, null).
        return TimedGuidePill(timeout, filter)
    }
}
