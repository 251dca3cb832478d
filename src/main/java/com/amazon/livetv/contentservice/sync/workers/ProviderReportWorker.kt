package com.amazon.livetv.contentservice.sync.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.ProviderMetricsReporter
import com.amazon.tv.livetv.utils.ProgramDatabaseException
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf

import dagger.Lazy
import javax.inject.Inject

/**
 * Worker for generating the provider metrics report.
 */
class ProviderReportWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    @Inject
    lateinit var providerMetricsReporterLazy: Lazy<ProviderMetricsReporter>

    init {
        // Injection runs in the constructor, so the lateinit field is set before doWork can read
        // it.
        ContentServiceComponent.get().inject(this)
    }

    /**
     * Respond to the system telling us it is time to do work.
     */
    override fun doWork(): Result {
        logInfo { "Starting work for provider report" }
        return try {
            // The reporter is created only on this call, not when the worker is constructed.
            providerMetricsReporterLazy.get().report()
            Result.success()
        } catch (e: ProgramDatabaseException) {
            logError { "Null cursor received while generating report" }
            // Retry only for the first few attempts
            return when (runAttemptCount < 3) {
                // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run fails
                // for good.
                true -> Result.retry()
                false -> Result.failure()
            }
        } catch (e: Exception) {
            // Any other exception fails at once, with no retry.
            logWtf(e) { "Report generation failed!" }
            // Tell the system that we failed, in which case, the work is dequeued!
            Result.failure()
        }
    }

    companion object
}
