package com.amazon.tv.livetv.metrics.model

/**
 * Holds the ids and keys for ProviderTuneMetric. Its group id matches PlaybackEventSchema, and
 * broadcastTypeKey uses the same key text.
 */
object ProviderTuneMetricSchema {
    val schemaId = SchemaId("pnwi/2/02330400")
    val groupId = GroupId("0hk6j2nu")
    val providerTuneMetricTypeKey = CustomKey("providerTuneMetricType")
    val providerNameKey = CustomKey("providerName")
    val broadcastTypeKey = CustomKey("broadcastType")
    val providerTuneMetricDurationKey = CustomKey("providerTuneMetricDuration")
}
