/*
 * Maps a station list interaction to a MinervaMetric under SLEngagementMetricsSchema, with
 * metricValue as a real-time value on the index key.
 */
package com.amazon.tv.livetv.metrics.model

data class EpgStationListInteractionEvent(
    val action: StationListInteractionAction,
    val indexType: StationListInteractionIndexType,
    val metricValue: Long,
) : Metric {

    /**
     * Index type and action are reported by their enum names.
     */
    override fun toMinervaMetric(): MinervaMetric = with(SLEngagementMetricsSchema) {
        MinervaMetric(
            schemaId = schemaId,
            groupId = groupId,
            dataValue = indexKey to DataValue.RealTime(metricValue),
            customValues = *arrayOf(
                indexTypeKey to CustomValue.String(indexType.name),
                actionKey to CustomValue.String(action.name),
            ),
        )
    }
}
