/*
 * Schedules background configuration syncs through WorkManager: a daily unique periodic job, plus
 * one-time retry jobs whose delay grows with the attempt number. The periodic job's existing-work
 * policy comes from comparing a stored work version against CONFIG_SYNC_JOB_VERSION, so raising
 * that constant makes an already queued periodic request get replaced. Retry delays are read from
 * remote configuration, with a five-minute default.
 */
package com.amazon.tv.livetv.config

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.amazon.livetv.contentservice.sync.PeriodicWorkVersioner
import com.amazon.livetv.contentservice.sync.workers.ArcusConfigSyncWorker
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.logInfo
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager
import java.util.concurrent.TimeUnit

class ArcusConfigSyncScheduler constructor(
    private val workManager: WorkManager,
    private val context: Context,
    private val configManager: ConfigurationManager,
    private val periodicWorkVersioner: PeriodicWorkVersioner
) {

    /**
     * Builds the versioner over the sync-info shared preferences file name, so callers only need
     * to supply the other three dependencies.
     */
    constructor(
        workManager: WorkManager,
        context: Context,
        configManager: ConfigurationManager
    ) : this(
        workManager,
        context,
        configManager,
        PeriodicWorkVersioner(
            context,
            SharedPrefFiles.SYNC_INFO.fileName,
            configManager
        )
    )

    companion object {
        val DEFAULT_SYNC_RETRY_INTERVAL_MILLIS =
            TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)
        val DEFAULT_SYNC_MAX_DURATION_MILLIS =
            TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)
        // Raising this makes the next schedulePeriodicSync replace the queued periodic request
        // instead of keeping it.
        private const val CONFIG_SYNC_JOB_VERSION = 1
        private const val CONFIG_SYNC_JOB = "ArcusConfigSyncJob"
    }

    fun schedulePeriodicSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs once a day within a one-hour flex window and only while connected; failed runs back
        // off exponentially from 10 seconds.
        val periodicRequest = PeriodicWorkRequestBuilder<ArcusConfigSyncWorker>(
            1, TimeUnit.DAYS, 1, TimeUnit.HOURS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()

        val policy = getPeriodicWorkPolicy()
        logInfo { "Scheduling periodic work for Arcus Sync with policy: $policy" }
        // The fixed unique name keeps repeated calls from queueing a second periodic job; the
        // policy decides whether the existing one survives.
        workManager.enqueueUniquePeriodicWork(
            CONFIG_SYNC_JOB,
            policy,
            periodicRequest
        )
    }

    fun scheduleRetrySync(retryNumber: Int) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // For example, retry 2 with the default gives 300000 shl 2 = 1200000 ms, twenty minutes; a
        // negative retry throws before anything is enqueued.
        val delayMillis = getSyncRetryTime(retryNumber)
        val retryRequest = OneTimeWorkRequestBuilder<ArcusConfigSyncWorker>()
            .setConstraints(constraints)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putInt("com.amazon.tv.livetv.config.EXTRA_RETRY_ATTEMPT", retryNumber).build())
            .build()

        logInfo {
            "Scheduling retry work for Arcus Sync, retry attempt: $retryNumber and will retry in: $delayMillis milliseconds"
        }

        // REPLACE under one fixed name leaves at most one pending retry, so a newer retry cancels
        // an older one still waiting.
        workManager.enqueueUniqueWork(
            "RetryConfigSyncJob",
            ExistingWorkPolicy.REPLACE,
            retryRequest
        )
    }

    private fun getPeriodicWorkPolicy(): ExistingPeriodicWorkPolicy {
        return if (periodicWorkVersioner.isOutdated(
                SharedPrefKeys.CONFIG_SYNC_WORK_VERSION.key, CONFIG_SYNC_JOB_VERSION
            )
        ) {
            // The new version is recorded before returning REPLACE, so the next call compares
            // against the updated value.
            periodicWorkVersioner.updateWorkVersion(
                SharedPrefKeys.CONFIG_SYNC_WORK_VERSION.key,
                CONFIG_SYNC_JOB_VERSION
            )
            ExistingPeriodicWorkPolicy.REPLACE
        }
        else {
            ExistingPeriodicWorkPolicy.KEEP
        }
    }


    private fun getSyncRetryTime(retry: Int): Long {
        return when {
            retry >= 0 -> {
                // Exponential backoff: the configured base interval is doubled for each retry attempt.
                RemoteConfigurationManager.getInstance(configManager.appId)
                    .openConfiguration()
                    .asJsonObject
                    .optLong("configSyncRetryIntervalMillis", DEFAULT_SYNC_RETRY_INTERVAL_MILLIS) shl retry
            }
            else -> throw IllegalArgumentException("The number of attempt may not be negative")
        }
    }
}
