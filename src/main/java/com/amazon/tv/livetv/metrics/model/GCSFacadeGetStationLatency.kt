/*
 * Reports a station-list call's latency as an Aggregate.Max value under the apiLatency key, tagged
 * with the operation name as a string custom field.
 */
package com.amazon.tv.livetv.metrics.model

/**
 * This is a plain class rather than a data class, so equals compares identity.
 */
class GCSFacadeGetStationLatency(
        private val apiLatency: Long,
        private val stationListOperation: String) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = GCSFacadeGetStationLatencySchema
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.latency to DataValue.Aggregate.Max(apiLatency),
                schema.stationListOperation to CustomValue.String(stationListOperation)
        )
    }
}
