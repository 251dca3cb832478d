package com.amazon.tv.livetv.metrics.model

import com.amazon.livetv.contentservice.utils.ProviderName

/**
 * Data class for the DeeplinkIngressEvent metric.
 *
 * @property providerName The [ProviderName] of the source that was requested to play
 * @property isEntitled [Entitled.TRUE] if user has required entitlement and streaming is allowed, [Entitled.FALSE] if not
 * @property source Source string of the ingress; reported as "null ingress" when absent.
 */
data class DeeplinkIngressEvent(
    val providerName: ProviderName,
    val isEntitled: Entitled,
    val source: String?
) : Metric {

    /**
     * Each event counts once through RealTime(1). Provider and entitlement enums are sent by
     * constant name, so renaming them changes the reported values. A null source is sent as the
     * literal "null ingress" rather than dropped.
     */
    override fun toMinervaMetric(): MinervaMetric = with(DeeplinkIngressEventSchema) {
        MinervaMetric(
            schemaId = schemaId,
            groupId = groupId,
            dataValue = eventKey to DataValue.RealTime(1),
            customValues = *arrayOf(
                providerNameKey to CustomValue.String(providerName.name),
                isEntitledKey to CustomValue.String(isEntitled.name),
                sourceKey to CustomValue.String(source ?: "null ingress"),
                ),
        )
    }
}
