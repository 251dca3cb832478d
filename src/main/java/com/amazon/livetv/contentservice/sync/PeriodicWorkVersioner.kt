package com.amazon.livetv.contentservice.sync

import android.content.Context
import com.amazon.tv.livetv.config.ConfigurationManager
import kotlin.random.Random

/**
 * Keeps the version of each periodic work in shared preferences, so a changed work request
 * replaces the queued one, and gives the configured periodic interval with jitter.
 */
class PeriodicWorkVersioner(
    context: Context,
    sharedPrefsFileName: String,
    private val configManager: ConfigurationManager
) {
    private val sharedPreferences =
        context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE)

    val periodicWorkInterval: Long
        get() = configManager.basePeriodicSyncTime.toLong() +
            Random.nextInt(configManager.backgroundSyncMaxJitterMillis.coerceAtLeast(1))

    fun isOutdated(workTypeSharedPrefKey: String, desiredVersion: Int): Boolean =
        sharedPreferences.getInt(workTypeSharedPrefKey, 0) < desiredVersion

    fun updateWorkVersion(workTypeSharedPrefKey: String, currentVersion: Int) {
        sharedPreferences.edit().putInt(workTypeSharedPrefKey, currentVersion).apply()
    }
}
