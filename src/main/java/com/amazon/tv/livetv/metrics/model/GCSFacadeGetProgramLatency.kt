/*
 * Wraps one program API latency reading as an Aggregate.Max data value under
 * GCSFacadeGetProgramLatencySchema's ids, with no custom fields.
 */
package com.amazon.tv.livetv.metrics.model

data class GCSFacadeGetProgramLatency(
        private val apiLatency: Long) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = GCSFacadeGetProgramLatencySchema
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.latency to DataValue.Aggregate.Max(apiLatency)
        )
    }
}
