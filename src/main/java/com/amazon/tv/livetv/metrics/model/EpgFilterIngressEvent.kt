/*
 * Records one EPG filter selection as a MinervaMetric: a real-time count of 1 tagged with the
 * filter name.
 */
package com.amazon.tv.livetv.metrics.model

data class EpgFilterIngressEvent(val filterName: String) : Metric {

    override fun toMinervaMetric(): MinervaMetric = with(EpgFilterIngressMetricSchema) {
        MinervaMetric(
            schemaId = schemaId,
            groupId = groupId,
            dataValue = countKey to DataValue.RealTime(1),
            customValues = *arrayOf(markerKey to CustomValue.String(filterName)),
        )
    }
}
