package com.amazon.tv.livetv.metrics.model

/**
 * Schema for recording the success of a single event, e.g. tuning to a station.
 * Tracked with data key "eventSuccessMetric" and custom keys "eventType" and "success".
 */
object EventSuccessSchema {
    /**
     * These key strings match the names in the class comment, so keep both in step when renaming.
     */
    val schemaId: SchemaId = SchemaId("qvky/2/04330400")
    val groupId: GroupId = GroupId("ija29may")
    val eventSuccessMetricKey: CustomKey = CustomKey("eventSuccessMetric")
    val eventTypeKey: CustomKey = CustomKey("eventType")
    val successKey: CustomKey = CustomKey("success")
}
