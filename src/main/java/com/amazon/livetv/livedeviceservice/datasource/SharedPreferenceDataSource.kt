/*
 * Reads and writes boolean preferences keyed by SharedPrefKeys, storing each under that key's key
 * string.
 */
package com.amazon.livetv.livedeviceservice.datasource

import android.content.SharedPreferences
import com.amazon.tv.livetv.utils.SharedPrefKeys

class SharedPreferenceDataSource(private val sharedPreferences: SharedPreferences) {

    fun getBoolean(key: SharedPrefKeys, defaultValue: Boolean): Boolean =
            sharedPreferences.getBoolean(key.key, defaultValue)


    fun putBoolean(key: SharedPrefKeys, isEnabled: Boolean) {
        // apply() updates memory at once and writes to disk in the background, reporting no
        // failure.
        sharedPreferences.edit().putBoolean(key.key, isEnabled).apply()

    }

}
