package com.amazon.tv.livetv.metrics.model

/**
 * Selects which timing a ProviderTuneMetric reports. Its name is sent as the metric type.
 */
enum class ProviderTuneMetricType {
    PROVIDER_TUNE_LATENCY,
    PROVIDER_TUNE_DURATION
}
