/*
 * Ids and keys read by UserIngressEvent's toMinervaMetric; the group id string matches
 * StationGroupManagementActionEventSchema's.
 */
package com.amazon.tv.livetv.metrics.model

object UserIngressEventSchema {
    val schemaId = SchemaId("8mk8/2/02330400")
    val groupId = GroupId("xd6nespi")

    val destinationKey = CustomKey("destination")
    val sourceKey = CustomKey("source")
    val eventKey = CustomKey("userIngressEvent")
}
