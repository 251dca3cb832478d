/*
 * Reports the foreground package as the one with the latest lastTimeUsed among usage stats from
 * the past minute. No setup or cleanup is needed, so init and teardown do nothing.
 */
package com.amazon.tv.livetv

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.util.Log
import java.util.concurrent.TimeUnit

/**
 * This uses the usage stats api to retrieve the most recently foregrounded package.
 */
class UsageStatsForegroundPackageRetriever(
    private val context: Context
) : ForegroundPackageRetriever {

    private val usageStatsManager by lazy {
        context.applicationContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    }

    override fun init() {
        // Nothing to do here
    }

    override fun teardown() {
        // Nothing to do here
    }

    override val foregroundPackageName: String? get() {
        val endTime = System.currentTimeMillis()
        // The window is one minute: an endTime of 1,000,000 ms gives a beginTime of 940,000 ms.
        val beginTime = endTime - TimeUnit.MINUTES.toMillis(1)
        val usageStats: List<UsageStats> = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY, beginTime, endTime
        )
        // If the query returns an empty list, the result is null and "Foreground package: null" is
        // logged.
        return usageStats.maxWithOrNull(compareBy { it.lastTimeUsed })?.packageName.also {
            Log.i(TAG, "Foreground package: $it")
        }
    }

    companion object {
        private val TAG = UsageStatsForegroundPackageRetriever::class.java.simpleName
    }
}
