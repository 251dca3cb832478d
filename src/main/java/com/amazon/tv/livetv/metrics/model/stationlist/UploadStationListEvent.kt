/*
 * Reports the outcome of a station list upload as a real-time metric that carries a result and a
 * reason, each sent as its enum name.
 */
package com.amazon.tv.livetv.metrics.model.stationlist

import com.amazon.tv.livetv.metrics.model.CustomValue
import com.amazon.tv.livetv.metrics.model.DataValue
import com.amazon.tv.livetv.metrics.model.Metric
import com.amazon.tv.livetv.metrics.model.MinervaMetric

data class UploadStationListEvent(
    private val eventResult: EventResult,
    private val eventResultReason: EventResultReason,
) : Metric {

    override fun toMinervaMetric() = MinervaMetric(
        UploadStationListEventSchema.schemaId,
        UploadStationListEventSchema.groupId,
        UploadStationListEventSchema.uploadStationListEventMetricKey to DataValue.RealTime(1),
        UploadStationListEventSchema.uploadStationListEventResultKey to CustomValue.String(eventResult.name),
        UploadStationListEventSchema.uploadStationListEventReasonKey to CustomValue.String(eventResultReason.name),
    )

    /**
     * Result values; renaming one changes the string recorded in the metric.
     */
    enum class EventResult {
        SUCCESS,
        FAILED,
    }

    /**
     * Reason values; like the result, each one is recorded by its name.
     */
    enum class EventResultReason {
        MAX_RETRY,
        NONE,
    }
}
