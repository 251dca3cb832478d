/*
 * Maps a browse row interaction to a MinervaMetric under FYREngagementMetricsSchema, with
 * metricValue as a real-time data value.
 */
package com.amazon.tv.livetv.metrics.model

data class BrowseRowInteractionEvent(
        val browseRowInteractionAction: BrowseRowInteractionAction,
        val selectedFilterName: String,
        val metricValue: Long,
) : Metric {

    /**
     * Actions go out by enum name, so renaming a BrowseRowInteractionAction constant changes the
     * reported string.
     */
    override fun toMinervaMetric(): MinervaMetric = with(FYREngagementMetricsSchema) {
        MinervaMetric(
            schemaId = schemaId,
            groupId = groupId,
            dataValue = eventKey to DataValue.RealTime(metricValue),
            customValues = *arrayOf(
                selectedFilterNameKey to CustomValue.String(selectedFilterName),
                actionKey to CustomValue.String(browseRowInteractionAction.name),
            ),
        )
    }
}
