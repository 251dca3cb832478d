/*
 * Schema id, group id and four field keys read by TuneServiceParseEvent's toMinervaMetric; the
 * group id string matches TuneServiceTuneEventSchema's.
 */
package com.amazon.tv.livetv.metrics.model

object TuneServiceParseEventSchema {
    val schemaId = SchemaId("jq6g/2/043304c0")

    val groupId = GroupId("iroznkqa")

    val tuneServiceParseEventMetric = CustomKey("tuneServiceParseEventMetric")
    val tuneServiceParseResult = CustomKey("tuneServiceParseResult")
    val tuneServiceParseResultReason = CustomKey("tuneServiceParseResultReason")
    val tuneServiceParseDataSourceId = CustomKey("tuneServiceParseDataSourceId")
}
