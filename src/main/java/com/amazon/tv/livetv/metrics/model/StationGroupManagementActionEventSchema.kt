/*
 * Constants read by StationGroupManagementActionEvent's toMinervaMetric: schema and group ids plus
 * the four field keys used in each record.
 */
package com.amazon.tv.livetv.metrics.model

object StationGroupManagementActionEventSchema {
    val schemaId = SchemaId("ylda/2/03330460")
    val groupId = GroupId("xd6nespi")

    val actionKey = CustomKey("action")
    val stationGroupKey = CustomKey("stationGroup")
    val categoryKey = CustomKey("category")
    val stationGroupManagementActionEventKey = CustomKey("stationGroupManagementActionEvent")
}
