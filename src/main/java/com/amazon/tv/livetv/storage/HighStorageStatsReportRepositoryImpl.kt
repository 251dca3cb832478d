/*
 * Launches a coroutine in scope and returns at once. The coroutine fetches the basic storage stats
 * and, when dataSize exceeds a fixed threshold, also fetches database file sizes and app directory
 * sizes, then reports all of them through wtfWrapper; smaller sizes are only logged. Any failure
 * other than cancellation is reported through wtfWrapper as well.
 */
package com.amazon.tv.livetv.storage

import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.tv.livetv.utils.logInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HighStorageStatsReportRepositoryImpl(
    private val scope: CoroutineScope,
    private val basicStorageStatsDataSource: BasicStorageStatsDataSource,
    private val fileSizesDataSource: FileSizesDataSource,
    private val wtfWrapper: WtfWrapper
) : HighStorageStatsReportRepository {
    override fun reportHighStorageStats() {
        scope.launch {
            try {
                val basicStorageStats = basicStorageStatsDataSource.fetchBasicStorageStats()
                // Equal to the threshold counts as under: a dataSize of 150_000_000 is only
                // logged, while 150_000_001 is reported.
                if (basicStorageStats.dataSize <= HIGH_STORAGE_THRESHOLD) {
                    logInfo { "Storage stats under $HIGH_STORAGE_THRESHOLD detected: $basicStorageStats" }
                } else {
                    val databaseFileSizes = fileSizesDataSource.fetchDatabaseFileSizes()
                    val appDirectorySizes = fileSizesDataSource.fetchAppDirectorySizes()
                    wtfWrapper.wtf(
                        null, "Storage stats over $HIGH_STORAGE_THRESHOLD detected: $basicStorageStats, db: $databaseFileSizes, app: $appDirectorySizes"
                    )
                }
            } catch(exception: Throwable) {
                // Catching Throwable also catches cancellation, so it is rethrown to keep the
                // coroutine cancellable instead of reporting it as a failure.
                if (exception is CancellationException) throw exception
                wtfWrapper.wtf(exception, "reportHighStorageStats failed")
            }
        }
    }

    private companion object {
        // Data size above which the storage details are reported
        const val HIGH_STORAGE_THRESHOLD = 150_000_000L
    }
}
