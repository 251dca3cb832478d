/*
 * Runs tasks on a given executor and reports two latencies for each one, the wait from scheduling
 * to start and the time from start to finish. AsyncTasks go through the same timing path as plain
 * runnables.
 */
package com.amazon.livetv.contentservice.executors

import android.os.AsyncTask
import com.amazon.livetv.contentservice.utils.LatencyTimeProvider
import com.amazon.tv.livetv.metrics.reporters.ThreadPoolMetricsReporter
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Task executor with latency measurements.
 * see [TaskName]
 */
class TimedMetricExecutor(
    private val threadPoolMetricsReporter: ThreadPoolMetricsReporter,
    private val latencyTimeProvider: LatencyTimeProvider,
    private val threadPoolExecutor: Executor
) {
    /**
     * A wrapping executor sends every runnable the AsyncTask submits through the timed overload
     * below, tagged with the same name.
     */
    fun executeWithMetrics(taskName: TaskName, asyncTask: AsyncTask<*, *, *>) {
        //the custom executor will be used by the AsyncTask
        asyncTask.executeOnExecutor(Executor { runnable -> executeWithMetrics(taskName, runnable) })
    }

    fun executeWithMetrics(taskName: TaskName, runnable: Runnable) {
        // Taken on the calling thread before the handoff, so the first metric includes queue wait,
        // e.g. 1,000,000 ns scheduled and 5,000,000 ns started gives 4 ms.
        val scheduleTimestamp = latencyTimeProvider.getNanoTime()
        threadPoolExecutor.execute {

            val startTimestamp = latencyTimeProvider.getNanoTime()
            threadPoolMetricsReporter.reportTaskScheduleToStartLatencyMetric(
                TimeUnit.NANOSECONDS.toMillis(
                    startTimestamp - scheduleTimestamp
                ), taskName
            )
            // runCatching makes sure the start-to-finish metric is reported even if the task
            // throws, and getOrThrow then rethrows the failure on the pool thread.
            runCatching {
                runnable.run()
            }.also {
                val finishTimestamp = latencyTimeProvider.getNanoTime()
                threadPoolMetricsReporter.reportTaskStartToFinishLatencyMetric(
                    TimeUnit.NANOSECONDS.toMillis(
                        finishTimestamp - startTimestamp
                    ), taskName
                )
            }.getOrThrow()
        }
    }
}
