package com.amazon.tv.livetv.cardmanagement

import com.amazon.tv.livetv.utils.JobSchedulerJobId

/**
 * This is used to determine what strategy should be used when handling pending duplicate jobs.
 * REPLACE - New jobs with this ID will replace the old job.
 * IGNORE - New jobs with this ID are ignored.
 */
object CardJobReplaceStrategyDecider {
    /**
     * The job ids for the jobs that should replace pending duplicates.
     */
    private val REPLACE_JOB_ID_SET = setOf(JobSchedulerJobId.CARD_JOB_ONNOW.id)

    /**
     * Any ID outside the set falls back to IGNORE, so its duplicates are dropped while one is
     * pending.
     */
    fun shouldUseReplaceStrategy(jobId: Int) = REPLACE_JOB_ID_SET.contains(jobId)
}
