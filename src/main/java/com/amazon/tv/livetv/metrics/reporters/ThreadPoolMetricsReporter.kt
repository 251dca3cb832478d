/*
 * Forwards thread pool task latencies to GcsMetrics and picks each metric by the string form of
 * the task name.
 */
package com.amazon.tv.livetv.metrics.reporters

import com.amazon.livetv.contentservice.executors.TaskName
import com.amazon.livetv.contentservice.utils.GcsMetrics

class ThreadPoolMetricsReporter {

    /**
     * Reports the delay between a task being scheduled and its start.
     */
    fun reportTaskScheduleToStartLatencyMetric(latency: Long, taskName: TaskName) {
        GcsMetrics.getThreadPoolExecutorTaskScheduleToStartLatencyMetric(taskName.toString()).report(latency)
    }

    fun reportTaskStartToFinishLatencyMetric(latency: Long, taskName: TaskName) {
        GcsMetrics.getThreadPoolExecutorTaskStartToFinishMetric(taskName.toString()).report(latency)
    }
}
