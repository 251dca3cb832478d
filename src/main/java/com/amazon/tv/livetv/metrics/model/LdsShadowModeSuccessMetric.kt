/*
 * Records whether one shadow-mode call succeeded, tagged by service, api and attempt, with attempt
 * widened to Long.
 */
package com.amazon.tv.livetv.metrics.model

data class LdsShadowModeSuccessMetric(
        private val service: String,
        private val api: String,
        private val success: Boolean,
        private val attempt: Int) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = LdsShadowModeSuccessSchema
        // A true success maps to Sum(1) and a false one to Sum(0), so summing three calls where
        // two succeeded gives 2.
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.success to DataValue.Aggregate.Sum(if (success) 1L else 0L),
                schema.API to CustomValue.String(api),
                schema.service to CustomValue.String(service),
                schema.attempt to CustomValue.Long(attempt.toLong())
        )
    }
}
