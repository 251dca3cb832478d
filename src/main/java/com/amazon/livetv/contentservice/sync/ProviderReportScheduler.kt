/*
 * Schedules ProviderReportWorker runs through WorkManager, either once or periodically, but only
 * when ProviderMetricReporterWeblab.isFeatureEnabled() returns true; otherwise all work carrying
 * the shared worker tag is cancelled. Both scheduling paths build a request that needs a connected
 * network and retries with linear backoff. The periodic path gets its repeat interval from
 * PeriodicWorkVersioner. It also uses that versioner's stored version number to decide whether an
 * already enqueued unique job is kept or replaced. A separate method clears work under the older
 * daily tag.
 */
package com.amazon.livetv.contentservice.sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.amazon.livetv.contentservice.sync.workers.ProviderReportWorker
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.SharedPrefFiles
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.weblab.experiments.ProviderMetricReporterWeblab
import java.util.concurrent.TimeUnit

/**
 * A scheduler to schedule ProviderReportWorker work
 */
class ProviderReportScheduler(
    private val workManager: WorkManager,
    private val context: Context,
    private val periodicWorkVersioner: PeriodicWorkVersioner,
) {

    /**
     * Builds the versioner over the SYNC_INFO shared preferences file, so callers only need to
     * supply a ConfigurationManager.
     */
    constructor(
        workManager: WorkManager,
        context: Context,
        configManager: ConfigurationManager
    ) : this(
        workManager,
        context,
        PeriodicWorkVersioner(context, SharedPrefFiles.SYNC_INFO.fileName, configManager)
    )

    /**
     * Schedules one-time Provider Report work, enqueuing it in the WorkManager queue
     */
    fun scheduleOneTimeReport() {
        // Both one-time and periodic requests carry TAG, so this cancel also stops an already
        // enqueued periodic report, not just pending one-time runs.
        if (!ProviderMetricReporterWeblab.isFeatureEnabled()) {
            logInfo { "Client Device is NOT enabled for Provider Metrics Report" }
            workManager.cancelAllWorkByTag(TAG)
            return
        }

        logInfo { "Client Device is enabled for Provider Metrics Report" }
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // With LINEAR backoff, WorkManager multiplies the 10000 ms delay by the attempt count, so
        // a third retry waits about 30 seconds.
        val workRequest =
            OneTimeWorkRequestBuilder<ProviderReportWorker>()
                .addTag(TAG)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    BACKOFF_POLICY_DELAY_IN_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .setConstraints(constraints)
                .build()
        
        // A plain enqueue adds a new request on every call, so repeated calls are not collapsed
        // into one.
        workManager.enqueue(workRequest)
    }

    /**
     * Schedules periodic Provider Report work, enqueuing it in the WorkManager queue
     */
    fun schedulePeriodicReport() {
        logInfo { "Attempting to schedule work for a periodic report" }

        if (!ProviderMetricReporterWeblab.isFeatureEnabled()) {
            logInfo { "Client Device is NOT enabled for Provider Metrics Report" }
            workManager.cancelAllWorkByTag(TAG)
            return
        }

        logInfo { "Client Device is enabled for Provider Metrics Report" }
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // The interval is read in milliseconds from the versioner. WorkManager raises any periodic
        // interval below its 15-minute minimum to that minimum.
        val workRequest =
            PeriodicWorkRequestBuilder<ProviderReportWorker>(
                repeatInterval = periodicWorkVersioner.periodicWorkInterval,
                TimeUnit.MILLISECONDS
            )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    BACKOFF_POLICY_DELAY_IN_MILLIS,
                    TimeUnit.MILLISECONDS
                )
                .setConstraints(constraints)
                .addTag(TAG)
                .build()

        // Replace the existing periodic work when its stored version is outdated
        val replacePolicy =
            when {
            (periodicWorkVersioner.isOutdated(
                workTypeSharedPrefKey =
                SharedPrefKeys.PERIODIC_PROVIDER_REPORT_VERSION.key,
                desiredVersion = PERIODIC_PROVIDER_REPORT_WORK_VERSION,
            )) -> {
                // The new version is stored before enqueuing, so a later call compares against it
                // instead of the old value.
                periodicWorkVersioner.updateWorkVersion(
                    workTypeSharedPrefKey =
                    SharedPrefKeys.PERIODIC_PROVIDER_REPORT_VERSION.key,
                    currentVersion = PERIODIC_PROVIDER_REPORT_WORK_VERSION,
                )
                ExistingPeriodicWorkPolicy.REPLACE
            }
            else -> ExistingPeriodicWorkPolicy.KEEP
        }

        // The unique name allows at most one periodic report job. Under KEEP, a new request is
        // ignored while one is already enqueued, including any changed interval.
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_PROVIDER_REPORT_WORK_TAG,
            replacePolicy,
            workRequest,
        )
    }

    /**
     * Cancels work tagged with PROVIDER_REPORT_TAG used in previous versions
     */
    fun cancelFormerDailyProviderReportWork() {
        // Only work tagged with the older daily tag is cancelled; jobs tagged with TAG are left
        // running.
        workManager.cancelAllWorkByTag(PROVIDER_REPORT_TAG)
    }

    companion object {
        private const val PERIODIC_PROVIDER_REPORT_WORK_TAG = "ProviderReport"
        private const val PROVIDER_REPORT_TAG = "DailyProviderReport"
        private const val TAG = "ProviderReportWorker"
        /**
         * Base delay of 10 seconds used by both request kinds for linear backoff.
         */
        private const val BACKOFF_POLICY_DELAY_IN_MILLIS = 10000L

        /**
         * Passed as desiredVersion to isOutdated, and saved by updateWorkVersion when that check
         * returns true.
         */
        private const val PERIODIC_PROVIDER_REPORT_WORK_VERSION = 1
    }
}
