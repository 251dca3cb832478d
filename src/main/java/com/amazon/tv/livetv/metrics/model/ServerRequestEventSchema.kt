/*
 * Fixed schema id, group id and field keys read by ServerRequestEvent's toMinervaMetric; changing
 * a key string renames that field in the sent metric.
 */
package com.amazon.tv.livetv.metrics.model

object ServerRequestEventSchema {
    val schemaId = SchemaId("7f5f/2/02330400")
    val groupId = GroupId("93bhxywh")

    val amzServiceApiKey = CustomKey("amzServiceApi")
    val responseCodeReceivedKey = CustomKey("responseCodeReceived")
    val attemptNumberKey = CustomKey("attemptNumber")
    val isResponseBodyReceivedKey = CustomKey("isResponseBodyReceived")
    val eventKey = CustomKey("serverRequestEvent")
}
