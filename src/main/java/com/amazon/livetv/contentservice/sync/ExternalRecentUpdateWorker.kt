/*
 * Schedules and runs one deferred recents update for a tuned channel through WorkManager. enqueue
 * packs the channel id and tune time into the work's input data under a single unique work name,
 * and cancel drops whatever is pending under that name. doWork reads both values back and passes
 * them to ExternalRecentUpdater. Factory builds this worker with the updater supplied, so
 * WorkManager can create it.
 */
package com.amazon.livetv.contentservice.sync

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.amazon.tv.livetv.utils.logError
import dagger.Lazy
import java.util.concurrent.TimeUnit

internal class ExternalRecentUpdateWorker(private val context: Context,
        private val workerParameters: WorkerParameters,
        private val externalRecentUpdater: ExternalRecentUpdater)
    : Worker(context, workerParameters) {

    companion object {

        /**
         * enqueue writes and doWork reads these input-data keys through the same constants, so the
         * keys only have to match each other.
         */
        private const val DATA_TIF_CHANNEL_ID = "tifChanneLId"
        private const val DATA_TUNE_TIME_MILLIS = "tuneTimeMillis"
        /**
         * enqueue and cancel share this name, so at most one recents update is pending at any
         * time.
         */
        private const val WORK_NAME = "ExternalTuneUpdater"

        /**
         * delay is in milliseconds; for example, 30000 means the work runs no sooner than 30
         * seconds later.
         */
        fun enqueue(workManager: WorkManager, tifChannelId: Long, tuneTimeMillis: Long, delay: Long) {
            val inputData = Data.Builder()
                    .putLong(DATA_TIF_CHANNEL_ID, tifChannelId)
                    .putLong(DATA_TUNE_TIME_MILLIS, tuneTimeMillis)
                    .build()

            val workerRequest = OneTimeWorkRequestBuilder<ExternalRecentUpdateWorker>()
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .setInputData(inputData)
                    .build()

            // REPLACE cancels a pending request with the same name, so when tunes come in quickly
            // only the last one is kept.
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, workerRequest)
        }

        fun cancel(workManager: WorkManager) {
            workManager.cancelUniqueWork(WORK_NAME)
        }
    }

    override fun doWork(): Result {
        val data = workerParameters.inputData.keyValueMap
        val tifChannelId: Any? = data[DATA_TIF_CHANNEL_ID]
        val tuneTimeMillis: Any? = data[DATA_TUNE_TIME_MILLIS]
        // keyValueMap returns Any?, so this one check catches both a missing key and a wrong type,
        // and it smart-casts both values to Long below.
        if (tifChannelId !is Long || tuneTimeMillis !is Long) {
            logError { "Missing TIF channel ID and/or tuning time" }
            return Result.failure()
        }
        return try {
            externalRecentUpdater.updateRecentsForChannel(tifChannelId, tuneTimeMillis)
            Result.success()
        } catch (e: Throwable) {
            logError(e) { "Failed to update recents for $tifChannelId tuned at $tuneTimeMillis" }
            Result.failure()
        }
    }

    /**
     * Lazy puts off creating the updater until a worker of this class is actually built.
     */
    class Factory(private val externalRecentUpdater: Lazy<ExternalRecentUpdater>) : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                if (workerClassName == ExternalRecentUpdateWorker::class.java.name) {
                    ExternalRecentUpdateWorker(appContext, workerParameters, externalRecentUpdater.get())
                } else {
                    // null tells WorkManager that this factory does not build the requested worker
                    // class.
                    null
                }
    }
}
