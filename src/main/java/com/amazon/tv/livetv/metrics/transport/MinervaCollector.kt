/*
 * Sends metric data to a Minerva client. report validates the data, builds an event with
 * predefined device fields, the counter or timer value and the string params, then records it.
 * Invalid data is logged and dropped without being recorded.
 */
package com.amazon.tv.livetv.metrics.transport

import com.amazon.minerva.client.common.api.AmazonMinerva
import com.amazon.minerva.client.common.api.MetricEvent
import com.amazon.minerva.client.common.api.Predefined
import com.amazon.tv.livetv.metrics.MetricData
import com.amazon.tv.livetv.metrics.MinervaMetricBuilder
import com.amazon.tv.livetv.utils.logWtf

class MinervaCollector(
    private val minervaClient: AmazonMinerva,
    private val minervaMetricBuilder: MinervaMetricBuilder
) : MetricCollector(TransportType.MINERVA) {

    override fun report(metricData: MetricData) {
        if (!metricData.validate()) {
            // Falls back to metricName when minervaData is null, so the log still names the
            // metric.
            val name = metricData.minervaData?.name ?: metricData.metricName
            logWtf { "Abort reporting - Invalid metricData for $name" }
            return
        }
        val metricEvent = buildMetricEvent(metricData)
        minervaClient.record(metricEvent)
    }

    private fun buildMetricEvent(metricData: MetricData): MetricEvent {
        // Only reached after validate() passes; a null minervaData would throw here.
        val data = metricData.minervaData!!
        val metricEvent = minervaMetricBuilder.createMetricEvent(metricData)
        metricEvent.run {
            addPredefined(Predefined.COUNTRY_OF_RESIDENCE)
            addPredefined(Predefined.SOFTWARE_VERSION)
            addPredefined(Predefined.MARKETPLACE_ID)
            addPredefined(Predefined.DEVICE_TYPE)
            // Negative counter or timer values are skipped, so a counter of -1 adds no long value.
            if (metricData.counter >= 0) {
                addLong(data.name, metricData.counter)
            }
            if (metricData.timer >= 0) {
                addLong(data.name, metricData.timer)
            }

            data.params.entries.forEach { entry ->
                addString(entry.key, entry.value)
            }
        }
        return metricEvent
    }
}
