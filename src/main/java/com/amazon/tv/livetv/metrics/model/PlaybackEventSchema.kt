package com.amazon.tv.livetv.metrics.model

/**
 * Holds the ids and keys for PlaybackEvent records. Its group id is also used by
 * ProviderTuneMetricSchema.
 */
object PlaybackEventSchema {
    val schemaId = SchemaId("ejbl/2/02330420")
    val groupId = GroupId("0hk6j2nu")
    val eventTypeKey = CustomKey("eventType")
    val inputIdKey = CustomKey("inputId")
    val broadcastTypeKey = CustomKey("broadcastType")
    val playbackEventKey = CustomKey("playbackEvent")
}
