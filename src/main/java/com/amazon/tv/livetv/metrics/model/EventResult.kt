package com.amazon.tv.livetv.metrics.model

/**
 * Used for [EventSuccessMetric] successKey.
 */
enum class EventResult {
    /**
     * Only Success maps to true, and every other value reports false.
     */
    Success, Failure
}
