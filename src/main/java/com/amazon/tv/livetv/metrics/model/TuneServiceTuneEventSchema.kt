/*
 * Identifiers and keys read by TuneServiceTuneEvent's toMinervaMetric. Property names differ from
 * the strings sent; for example, tuneServiceTuneEventReasonKey sends tuneResultReason.
 */
package com.amazon.tv.livetv.metrics.model

object TuneServiceTuneEventSchema {
    val schemaId = SchemaId("vaxm/2/033304c0")

    val groupId = GroupId("iroznkqa")

    val tuneServiceTuneEventType = CustomKey("tuneType")

    val tuneServiceTuneEventResultKey = CustomKey("tuneResult")

    val tuneServiceTuneEventReasonKey = CustomKey("tuneResultReason")

    val tuneServiceTuneEventProviderKey = CustomKey("tuneProvider")

    val tuneServiceTuneEventMetric = CustomKey("tuneServiceTuneEventMetric")
}
