/*
 * Records one shadow-mode call latency, tagged by service, api and attempt. The latency is wrapped
 * as Aggregate.Max, the same kind that max() in MinervaMetricKt returns.
 */
package com.amazon.tv.livetv.metrics.model

data class LdsShadowModeLatencyMetric(
        private val service: String,
        private val api: String,
        private val latency: Long,
        private val attempt: Int) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = LdsShadowModeLatencySchema
        // attempt is widened with toLong() to fit CustomValue.Long, so attempt 2 is stored as 2L.
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.latency to DataValue.Aggregate.Max(latency),
                schema.API to CustomValue.String(api),
                schema.service to CustomValue.String(service),
                schema.attempt to CustomValue.Long(attempt.toLong())
        )
    }
}
