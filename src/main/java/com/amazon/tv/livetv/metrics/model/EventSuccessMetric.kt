/*
 * Reports one event outcome as a MinervaMetric under EventSuccessSchema with a real-time count of
 * 1.
 */
package com.amazon.tv.livetv.metrics.model

data class EventSuccessMetric(
        val eventType: EventType,
        val result: EventResult,
) : Metric {

    /**
     * EventResult is flattened to a Boolean: Success gives true, Failure gives false.
     */
    override fun toMinervaMetric(): MinervaMetric = with(EventSuccessSchema) {
        MinervaMetric(
            schemaId = schemaId,
            groupId = groupId,
            dataValue = eventSuccessMetricKey to DataValue.RealTime(1),
            customValues = *arrayOf(
                successKey to CustomValue.Boolean(result == EventResult.Success),
                eventTypeKey to CustomValue.String(eventType.name),
            ),
        )
    }
}
