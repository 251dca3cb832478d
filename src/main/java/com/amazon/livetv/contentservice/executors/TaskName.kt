/*
 * Labels each task handed to TimedMetricExecutor so its latency metrics can be tagged with a name.
 */
package com.amazon.livetv.contentservice.executors

import com.amazon.tv.livetv.utils.JobSchedulerJobId

/**
 * Names a task for [TimedMetricExecutor], so that it can be tagged/reported
 * with latency-metrics.
 *
 * see [TaskName.CardJob]
 */
sealed class TaskName {
    /**
     * Two CardJobs are equal when their job ids are equal, and the label is the job id's name.
     */
    class CardJob(private val jobId: JobSchedulerJobId) : TaskName() {
        override fun toString(): String {
            return jobId.name
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardJob) return false
            return jobId == other.jobId
        }

        override fun hashCode(): Int {
            return jobId.hashCode()
        }
    }

    object MiniDetailsGetProviderLogo : TaskName()
    object MiniDetailsGetBackgroundImage : TaskName()
    object ClearProgramsForStationListChange : TaskName()
    object DebugGetIpAddress : TaskName()

    /**
     * Gives each object subclass its class name as its label, for example "DebugGetIpAddress";
     * CardJob overrides this with its job id.
     */
    override fun toString(): String {
        return this::class.simpleName!!
    }
}
