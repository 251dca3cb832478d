/*
 * Runs a call while timing it and reports shadow-mode success and latency metrics. Both methods
 * read a start time and run the callable. On failure they report a failed success metric and
 * rethrow the same exception, with no latency metric. On success they report a success metric,
 * then latency in milliseconds, and return the value.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import com.amazon.livetv.contentservice.utils.LatencyTimeProvider
import com.amazon.tv.livetv.metrics.model.LdsShadowModeLatencyMetric
import com.amazon.tv.livetv.metrics.model.LdsShadowModeSuccessMetric
import com.amazon.tv.livetv.metrics.repository.MetricRepository

import java.util.concurrent.TimeUnit

class ShadowModeMetricsHelper(
    private val _latencyTimeProvider: dagger.Lazy<LatencyTimeProvider>,
    private val _metricRepository: dagger.Lazy<MetricRepository>
) {

    /**
     * Calls get() on each access instead of keeping a reference.
     */
    private val latencyTimeProvider: LatencyTimeProvider
        get() = _latencyTimeProvider.get()

    private val metricRepository: MetricRepository
        get() = _metricRepository.get()
    /**
     * The error value goes unchanged into every metric, whatever the outcome.
     */
    fun <T> callWithMetrics(serviceName: String, operationName: String, error: Int = 1, callable: () -> T): T {
        val startTime = latencyTimeProvider.getNanoTime()
        val result = runCatching { callable() }
        if (result.exceptionOrNull() != null) {
            metricRepository.report(LdsShadowModeSuccessMetric(serviceName, operationName, false, error))
            throw result.exceptionOrNull()!!
        }

        metricRepository.report(LdsShadowModeSuccessMetric(serviceName, operationName, true, error))
        // Elapsed nanoseconds are truncated to milliseconds, so a start of 5,000,000 and an end of
        // 17,500,000 give 12 ms.
        metricRepository.report(
            LdsShadowModeLatencyMetric(serviceName, operationName,
            TimeUnit.NANOSECONDS.toMillis(latencyTimeProvider.getNanoTime() - startTime), error)
        )
        // Cannot throw here, since the failure branch has already thrown.
        return result.getOrThrow()
    }

    suspend fun <T> callWithMetricsSuspend(tag: String, operation: String, error: Int, callable: suspend () -> T): T {
        val startTime = latencyTimeProvider.getNanoTime()
        // A cancellation thrown by callable is also caught here, reported as a failure and
        // rethrown.
        val result = runCatching { callable() }
        if (result.exceptionOrNull() != null) {
            metricRepository.report(LdsShadowModeSuccessMetric(tag, operation, false, error))
            throw result.exceptionOrNull()!!
        }

        metricRepository.report(LdsShadowModeSuccessMetric(tag, operation, true, error))
        metricRepository.report(
            LdsShadowModeLatencyMetric(tag, operation,
                TimeUnit.NANOSECONDS.toMillis(latencyTimeProvider.getNanoTime() - startTime), error)
        )
        return result.getOrThrow()
    }
}
