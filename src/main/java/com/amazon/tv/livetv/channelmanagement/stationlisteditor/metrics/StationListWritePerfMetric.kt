/*
 * Records how long one station-list data-source operation took, and converts that record into a
 * MinervaMetric built from the shared Schema identifiers and keys.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.metrics

import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.metrics.model.MinervaMetric
import kotlin.time.Duration

/**
 * Metric class for capturing data source operations duration
 */
data class StationListWritePerfMetric(
    private val operation: Operation,
    private val groupId: String?,
    private val duration: Duration
) : Metric {

    /**
     * Duration is truncated to whole milliseconds (1.9 ms becomes 1), and a null group id is sent
     * as a fixed placeholder string.
     */
    override fun toMinervaMetric() =
        MinervaMetric(
            Schema.schemaId,
            Schema.groupId,
            Schema.durationKey to DataValue.RealTime(duration.inWholeMilliseconds),
            Schema.operationKey to CustomValue.String(operation.name),
            Schema.groupIdKey to CustomValue.String(groupId ?: "No Group Id")
        )
}
