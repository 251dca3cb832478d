/*
 * Reports a LiveCx performance marker with its duration, which toLongMilliseconds() turns into a
 * RealTime data value. The marker string is the only custom field.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.tv.livetv.metrics.util.Duration

data class LiveCxPerfMetric(
        private val duration: Duration,
        private val marker: String) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = LiveCxPerfMetricSchema
        // groupId comes from LiveCxPerfMetricSchema and differs from the group shared by the GCS
        // and LDS schemas.
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.durationKey to DataValue.RealTime(duration.toLongMilliseconds()),
                schema.markerKey to CustomValue.String(marker)
        )
    }
}
