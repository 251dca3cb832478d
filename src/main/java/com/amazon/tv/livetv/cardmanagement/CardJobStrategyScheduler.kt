/*
 * Schedules card-generation jobs with the Android JobScheduler and decides what happens when a job
 * with the same ID is already pending. scheduleCardJob passes to scheduleCardJobApi24, which
 * checks for a pending job and asks CardJobReplaceStrategyDecider whether to replace it or drop
 * the new request. doScheduleCardJob builds the JobInfo with optional extras.
 */
package com.amazon.tv.livetv.cardmanagement

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.amazon.tv.livetv.utils.logInfo

class CardJobStrategyScheduler(private val context: Context) {
    fun scheduleCardJob(jobId: Int, cardJobService: ComponentName, bundle: PersistableBundle?) {
        scheduleCardJobApi24(jobId, cardJobService, bundle)
    }

    private fun scheduleCardJobApi24(
        jobId: Int,
        cardJobService: ComponentName,
        bundle: PersistableBundle?,
    ) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // For CARD_JOB_ONNOW the pending job is cancelled and rescheduled, so the newest bundle
        // wins; for any other ID the old job stays and this request's bundle is lost.
        if (jobScheduler.getPendingJob(jobId) != null) {
            if (CardJobReplaceStrategyDecider.shouldUseReplaceStrategy(jobId)) {
                logInfo {"Replacing duplicate pending job for job ID: $jobId"}
                jobScheduler.cancel(jobId)
                doScheduleCardJob(jobId, cardJobService, bundle, jobScheduler)
            } else {
                logInfo {"Preventing duplicate job for job ID: $jobId since the job is already pending"}
            }
        } else {
            doScheduleCardJob(jobId, cardJobService, bundle, jobScheduler)
        }
    }

    /**
     * Schedules the job in the job scheduler.
     */
    private fun doScheduleCardJob(
        jobId: Int,
        cardJobService: ComponentName,
        bundle: PersistableBundle?,
        jobScheduler: JobScheduler,
    ) {
        with(JobInfo.Builder(jobId, cardJobService)) {
            // The job runs no sooner than 500 ms after scheduling and is forced to run by 1 s even
            // if no other condition is met.
            setMinimumLatency(GENERATE_CARDS_MIN_LATENCY_MS)
            setOverrideDeadline(GENERATE_CARDS_MAX_LATENCY_MS)
            if (bundle != null) {
                setExtras(bundle)
            }
            logInfo {"Scheduling card generation job for ID $jobId"}
            jobScheduler.schedule(build())
        }
    }

    companion object {
        /** Min latency before we fire the card job. */
        const val GENERATE_CARDS_MIN_LATENCY_MS = 500L

        /** The maximum amount of time we will delay the card job for. */
        const val GENERATE_CARDS_MAX_LATENCY_MS = 1_000L
    }
}
