package com.amazon.livetv.contentservice.sync.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.tv.livetv.config.ConfigurationSyncService
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

/**
 * A Worker class responsible for requesting the Arcus configuration sync
 *
 * @property context An instance of the Context class, which provides access to application-specific resources and classes
 * @property workerParams An instance of the [WorkerParameters] class, which contains parameters and input data for the worker
 */
class ArcusConfigSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {
    /**
     * Overrides the [Worker.doWork] function to perform the sync for Arcus configuration
     *
     * @return A result indicating the success of the sync, or a retry if it failed
     */
    override fun doWork(): Result {
        logInfo {"Starting work for Arcus configuration sync"}
        return try {
            configSync()
            Result.success()
        } catch (ex: Exception) {
            logError(ex) {"Arcus configuration sync failed!"}
            // Any exception asks WorkManager to run this again later with backoff. The same input
            // data is passed each time, so the retry count it reads does not grow here.
            Result.retry()
        }
    }

    private fun configSync() {
        // Missing keys default to zero retry attempts and no forced sync.
        val retryAttemptCount: Int = inputData.getInt("com.amazon.tv.livetv.config.EXTRA_RETRY_ATTEMPT", 0)
        val isForceSync = inputData.getBoolean("com.amazon.tv.livetv.config.FORCE_SYNC", false)
        ConfigurationSyncService.requestSync(context, retryAttemptCount, isForceSync)
    }
}
