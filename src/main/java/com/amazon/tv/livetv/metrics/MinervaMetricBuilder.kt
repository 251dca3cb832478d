/*
 * Defines conversion of a MetricData into a Minerva client MetricEvent.
 */
package com.amazon.tv.livetv.metrics

import com.amazon.minerva.client.common.api.MetricEvent

interface MinervaMetricBuilder {
    fun createMetricEvent(metricData: MetricData): MetricEvent
}
