/*
 * Marks one refresh event per provider: the data value is always RealTime(1) and providerName is
 * the single custom field.
 */
package com.amazon.tv.livetv.metrics.model

class MDSRefreshMetric(
        private val providerName: String) : Metric {
    override fun toMinervaMetric(): MinervaMetric {
        val schema = MDSRefreshMetricSchema
        return MinervaMetric(
                schema.schemaId,
                schema.groupId,
                schema.refreshEventKey to DataValue.RealTime(1),
                schema.providerNameKey to CustomValue.String(providerName)
        )
    }
}
