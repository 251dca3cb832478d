/*
 * Supplies the schema, group and keys that VideoUnavailableEvent uses for its count and reason
 * fields.
 */
package com.amazon.tv.livetv.metrics.model

object VideoUnavailableEventSchema {
    val schemaId = SchemaId("lfff/2/02330400")
    val groupId = GroupId("zq7c5cq0")
    val reasonKey = CustomKey("reason")
    val eventKey = CustomKey("videoUnavailableEvent")
}
