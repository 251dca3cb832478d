/*
 * Logs performance markers and reports measured durations to the metric repository as
 * LiveCxPerfMetric entries. The caller starts a Stopwatch here and later passes the result of its
 * stop() back in.
 */
package com.amazon.tv.livetv.metrics.util

import com.amazon.tv.livetv.metrics.model.LiveCxPerfMetric
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo

class PerfReporter(private val metricRepository: MetricRepository) {

    fun logAndStartPerfDurationTimer(
        stopwatch: Stopwatch,
        marker: String
    ) {
        logInfo { "[LIVE PERF] $marker Starting timer..." }
        stopwatch.startOrRestart()
    }

    fun logAndReportDurationMetric(
        duration: Duration?,
        marker: String
    ) {
        // A null duration, which stop() returns for a stopwatch that was never started, is logged
        // as an error and not reported.
        if (duration != null) {
            logInfo { "[LIVE PERF] $marker duration ${duration.toLongMilliseconds()} ms" }
            metricRepository.report(LiveCxPerfMetric(duration, marker))
        } else {
            logError { "[LIVE PERF] $marker duration is null/empty" }
        }
    }
}
