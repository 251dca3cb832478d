package com.amazon.tv.livetv.metrics.model

/**
 * Schema used by PlayerBannerMetric. It shares its group id with the screen session schemas.
 */
object PlayerBannerMetricSchema {
    val schemaId = SchemaId("skzd/2/02330460")
    val groupId = GroupId("xd6nespi")
    val markerKey = CustomKey("sourcePlayer")
    val countKey = CustomKey("playerBannerIngressEvent")
}
