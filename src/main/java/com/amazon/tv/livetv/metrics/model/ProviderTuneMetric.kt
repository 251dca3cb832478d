/*
 * Reports a provider tune timing, either latency or duration as chosen by ProviderTuneMetricType.
 * The timing is sent in milliseconds together with the provider name and an optional broadcast
 * type.
 */
package com.amazon.tv.livetv.metrics.model

import com.amazon.livetv.contentservice.utils.ProviderName
import com.amazon.tv.livetv.metrics.util.Duration

/**
 * JvmOverloads lets Java callers omit the trailing broadcastType, which then defaults to null.
 */
data class ProviderTuneMetric @JvmOverloads constructor(
    private val providerTuneMetricType: ProviderTuneMetricType,
    private val providerName: ProviderName,
    private val duration: Duration,
    private val broadcastType: BroadcastType? = null,
) : Metric {
    override fun toMinervaMetric() = MinervaMetric(
        schemaId = ProviderTuneMetricSchema.schemaId,
        groupId = ProviderTuneMetricSchema.groupId,
        ProviderTuneMetricSchema.providerTuneMetricDurationKey to DataValue.RealTime(duration.toLongMilliseconds()),
        buildMap {
            put(ProviderTuneMetricSchema.providerTuneMetricTypeKey, CustomValue.String(providerTuneMetricType.name))
            broadcastType?.let {
                put(ProviderTuneMetricSchema.broadcastTypeKey, CustomValue.String(broadcastType.name))
            }
            put(ProviderTuneMetricSchema.providerNameKey, CustomValue.String(providerName.name))
        }
    )
}
