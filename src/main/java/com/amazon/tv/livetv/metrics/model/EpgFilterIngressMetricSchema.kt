/*
 * Constant IDs and keys for EPG filter ingress; its group ID matches FYREngagementMetricsSchema's.
 */
package com.amazon.tv.livetv.metrics.model

object EpgFilterIngressMetricSchema {
    val schemaId: SchemaId = SchemaId("l885/2/02330460")
    val groupId: GroupId = GroupId("xd6nespi")
    val markerKey: CustomKey = CustomKey("IngressedFilter")
    val countKey: CustomKey = CustomKey("selectedEpgFilterCount")
}
