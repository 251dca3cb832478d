package com.amazon.tv.livetv.metrics.model

/**
 * Used for [EventSuccessMetric] eventTypeKey.
 */
enum class EventType {
    /**
     * Sent by constant name, so renaming changes the emitted eventType string.
     */
    TuneToStation
}
