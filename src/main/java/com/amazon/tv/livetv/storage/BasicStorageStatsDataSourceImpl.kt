/*
 * Measures this app's storage on the IO dispatcher. It asks an application size computer about its
 * own package name, suspends until the result callback fires, then copies that package's sizes
 * into a BasicStorageStats.
 */
package com.amazon.tv.livetv.storage

import android.content.Context
import com.amazon.tv.livetv.storage.firetvsettingscopied.AppSizeInfo
import com.amazon.tv.livetv.storage.firetvsettingscopied.ApplicationSizeComputer
import com.amazon.tv.livetv.storage.firetvsettingscopied.ApplicationSizeComputerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BasicStorageStatsDataSourceImpl(
    private val context: Context
) : BasicStorageStatsDataSource {

    override suspend fun fetchBasicStorageStats(): BasicStorageStats = withContext(Dispatchers.IO) {
        val computer = ApplicationSizeComputerFactory.getInstance(context)
        // Only this package is measured, and its name is also the key read back from the result.
        // The callback must resume exactly once: a second resume throws, and no resume leaves the
        // call suspended.
        val packageNames = listOf(context.packageName)
        // Bridges the callback-based measurement into the coroutine
        val appSizeInfoMap = suspendCoroutine<Map<String, AppSizeInfo>> { cont ->
            computer.measureApplications(
                packageNames,
                ApplicationSizeComputer.MeasureAppsSizeCallback { cont.resume(it) }
            )
        }
        // getValue throws NoSuchElementException if the result lacks this package.
        appSizeInfoMap.getValue(context.packageName).toBasicAppStorageStats()
    }

    /**
     * This is a plain field copy, with no size converted or recomputed.
     */
    private fun AppSizeInfo.toBasicAppStorageStats(): BasicStorageStats {
        return BasicStorageStats(
            codeSize = codeSize,
            dataSize = dataSize,
            externalTotalSize = externalTotalSize,
            totalSize = totalSize,
            cacheSize = cacheSize,
            rawStatsDesc = rawStatsDesc
        )
    }
}
